package com.lorlelix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionComparatorTest {
    private final VersionComparator cmp = new VersionComparator();

    @Test
    public void comparesPartByPart() {
        // the update check: a positive result means the server's version is newer
        assertTrue(cmp.compare("2.2.4", "2.2.3") > 0);
        assertTrue(cmp.compare("2.2.3", "2.2.4") < 0);
        // Parts compare as numbers: 10 is more than 9, though "10" sorts before "9" as text.
        assertTrue(cmp.compare("2.10", "2.9") > 0);
        // missing trailing parts count as zero
        assertEquals(0, cmp.compare("2.2.3", "2.2.3.0"));
        assertTrue(cmp.compare("2.2.3.1", "2.2.3") > 0);
        // a suffix makes a version older than the same one without
        assertTrue(cmp.compare("2.2.3rc1", "2.2.3") < 0);
        assertTrue(cmp.compare("2.2.3rc2", "2.2.3rc1") > 0);
    }
}
