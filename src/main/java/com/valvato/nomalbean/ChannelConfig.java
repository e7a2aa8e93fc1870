/*
 * Holds the channel/conf/get reply: a numeric status, a succ flag and a nested ConfigData.
 * ConfigData carries version numbers and one ChannelData list per language. Every member is
 * private and exposed only through getters, so values come from deserialization.
 */
package com.valvato.nomalbean;

import java.util.List;

/**
 * Reply of channel/conf/get: the channel lists of every language.
 */
public class ChannelConfig {
    private int status;
    private boolean succ;
    private ConfigData configData;

    public int getStatus() {
        return status;
    }

    public boolean isSucc() {
        return succ;
    }

    public ConfigData getConfigData() {
        return configData;
    }

    /**
     * A non-static inner class, so an instance needs an enclosing ChannelConfig and cannot be
     * created on its own with new ConfigData().
     */
    public class ConfigData {
        private int officialId;
        private int officialVersion;
        private int customVersion;
        /**
         * These lists have no default, so a list absent from the input stays null.
         */
        private List<ChannelData> dataEnglish;
        private List<ChannelData> dataHindi;
        private List<ChannelData> dataMarathi;
        private List<ChannelData> dataTamil;

        public int getOfficialId() {
            return officialId;
        }

        public int getOfficialVersion() {
            return officialVersion;
        }

        public int getCustomVersion() {
            return customVersion;
        }

        public List<ChannelData> getDataEnglish() {
            return dataEnglish;
        }

        public List<ChannelData> getDataHindi() {
            return dataHindi;
        }

        public List<ChannelData> getDataMarathi() {
            return dataMarathi;
        }

        public List<ChannelData> getDataTamil() {
            return dataTamil;
        }
    }
}
