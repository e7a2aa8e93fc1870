package com.valvato.nomalbean;

/**
 * Reply of UploadAPI.uploadCheck / uploadFile. succ false with status 200 on uploadCheck means the
 * file is not on the server yet.
 */
public class UploadBean {
    private int status;
    private boolean succ;
    private Data data;

    public int getStatus() {
        return status;
    }

    public boolean isSucc() {
        return succ;
    }

    public Data getData() {
        return data;
    }

    public class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
