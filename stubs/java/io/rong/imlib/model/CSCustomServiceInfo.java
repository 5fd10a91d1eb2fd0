// Stand-in for Rong IM's customer-service visitor info (io.rong.imlib.model.CSCustomServiceInfo): who asks
// the service, made with its Builder.
package io.rong.imlib.model;

public class CSCustomServiceInfo {
    private String name;
    private String referrer;

    public String getName() {
        return name;
    }

    public String getReferrer() {
        return referrer;
    }

    public static class Builder {
        private final CSCustomServiceInfo info = new CSCustomServiceInfo();

        public Builder name(String name) {
            info.name = name;
            return this;
        }

        public Builder referrer(String referrer) {
            info.referrer = referrer;
            return this;
        }

        public CSCustomServiceInfo build() {
            return info;
        }
    }
}
