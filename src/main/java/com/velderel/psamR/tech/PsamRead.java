/*
 * Exposes PSAM open, power, command and firmware calls as no-ops whose out-parameters are never
 * filled, so callers must branch on the return code before using any buffer.
 */
package com.velderel.psamR.tech;

/**
 * Stub PSAM reader: every operation reports failure (-1) and no hardware is accessed.
 */
public class PsamRead {
    String TAG = "PsamRead";

    public int openPsam() {
        return -1;
    }

    public int closePsam() {
        return -1;
    }


    /**
     * atr and atrLength are never written, so a caller reading them after this call sees whatever
     * it put there beforehand.
     */
    public int powerOnPsam(int baudRate, byte[] atr, int[] atrLength, int flag) {
        return -1;
    }

    public int powerOffPsam(int baudRate) {
        return -1;
    }

    public int powerOnPsam1(int vol, byte[] atr, int[] atrLength) {
        return -1;
    }

    public int powerOffPsam1() {
        return -1;
    }

    public int powerOnPsam2(int vol, byte[] atr, int[] atrLength) {
        return -1;
    }

    public int powerOffPsam2() {
        return -1;
    }

    /**
     * recv and recvLength stay untouched here and in both numbered variants.
     */
    public int sendCommandPsam(byte[] send, int sendLength, byte[] recv, int[] recvLength, int baudRate) {
        return -1;
    }

    public int sendCommandPsam1(byte[] send, int sendLength, byte[] recv, int[] recvLength) {
        return -1;
    }

    public int sendCommandPsam2(byte[] send, int sendLength, byte[] recv, int[] recvLength) {
        return -1;
    }

    /**
     * Returns an empty string, not null, so callers can use it without a null check.
     */
    public String getVersion() {
        return "";
    }


    public void clearTempPsam() {
    }

    public int stm32_upgrade(byte[] firmware, int length) {
        return -1;
    }
}
