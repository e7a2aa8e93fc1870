package com.valvato.greenbean;

/**
 * Reply of app/upgrade/{path}. page is null when there is no update (scode "100").
 */
public class UpdateResult {
    public String scode;
    public Page page;

    public class Page {
        public int upgradeType;
        public int id;
        public String descEn;
        public String descHi;
        public String descMr;
        public String descTi;
        public TargetVersion targetVersion;
    }

    public class TargetVersion {
        public String id;
        public String url;
        public String md5Key;
        public String appName;
        public String version;
    }
}
