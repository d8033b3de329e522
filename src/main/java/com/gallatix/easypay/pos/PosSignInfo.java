/*
 * The read-only result of POS sign-in, held in two nested objects: one with the work keys and one
 * with the virtual merchant's terminal and merchant ids. There are no setters or constructors that
 * take values, so the fields can only be filled by reflection.
 */
package com.gallatix.easypay.pos;

/**
 * POS签到结果:工作密钥和虚拟商户
 */
public class PosSignInfo {
    private PosKeyDataBean posKeyData;
    private VirtualMchtDataBean virtualMchtData;

    /**
     * Returns null when no key data was filled in.
     */
    public PosKeyDataBean getPosKeyData() {
        return posKeyData;
    }

    public VirtualMchtDataBean getVirtualMchtData() {
        return virtualMchtData;
    }

    public static class PosKeyDataBean {
        // PIN工作密钥
        private String pinkey;
        // MAC工作密钥
        private String mackey;
        // 磁道加密密钥
        private String deskey;

        public String getPinkey() {
            return pinkey;
        }

        public String getMackey() {
            return mackey;
        }

        public String getDeskey() {
            return deskey;
        }
    }

    /**
     * The terminal id and the merchant id travel together in one object.
     */
    public static class VirtualMchtDataBean {
        // 终端号
        private String tid;
        // 商户号
        private String mid;

        public String getTid() {
            return tid;
        }

        public String getMid() {
            return mid;
        }
    }
}
