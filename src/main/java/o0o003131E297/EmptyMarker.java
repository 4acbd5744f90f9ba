/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package o0o003131E297;

public class EmptyMarker {
}
