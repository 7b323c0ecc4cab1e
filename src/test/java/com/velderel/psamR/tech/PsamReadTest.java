/*
 * Checks PsamRead with no reader attached: opening and sending a command each return -1, and the
 * version string comes back empty.
 */
package com.velderel.psamR.tech;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PsamReadTest {
    @Test
    public void withoutADeviceEveryCallFailsAndTheVersionIsEmpty() {
        PsamRead reader = new PsamRead();
        assertEquals(-1, reader.openPsam());
        assertEquals(-1, reader.sendCommandPsam(new byte[] {0x00, (byte) 0x84, 0x00, 0x00, 0x08}, 5,
                new byte[256], new int[1], 9600));
        assertEquals("", reader.getVersion());
    }
}
