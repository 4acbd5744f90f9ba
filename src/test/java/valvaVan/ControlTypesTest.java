package valvaVan;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ControlTypesTest {

    @Test
    void lookupsAnswerForKnownAndUnknownTypes() {
        assertTrue(ControlTypes.isSupportedType(ControlTypes.FCP_COLOR_WELL));
        assertEquals("MT_FCP_ColorWell", ControlTypes.getTypeName(ControlTypes.FCP_COLOR_WELL));
        assertEquals("MT_DAVINCI_CURVE", ControlTypes.getTypeName(0x50501));
        // registered but not supported
        assertFalse(ControlTypes.isSupportedType(ControlTypes.COMMON_EDIT));
        assertEquals("MT_COMMON_EDIT", ControlTypes.getTypeName(ControlTypes.COMMON_EDIT));
        // unknown
        assertFalse(ControlTypes.isSupportedType(ControlTypes.NONE));
        assertNull(ControlTypes.getTypeName(ControlTypes.NONE));
        assertNull(ControlTypes.getTypeName(0x40105));
    }

    @Test
    void baseSeparatesFcpFromDavinci() {
        assertEquals(0x40000, ControlTypes.getBase(ControlTypes.FCP_COLOR_CURVE_POINT));
        assertTrue(ControlTypes.isFcpType(ControlTypes.FCP_SLIDER));
        assertFalse(ControlTypes.isFcpType(ControlTypes.DAVINCI_SLIDER));
        assertTrue(ControlTypes.isDavinciType(ControlTypes.DAVINCI_THUMB));
        assertFalse(ControlTypes.isDavinciType(ControlTypes.PS_SLIDER));
    }
}
