// Stand-in for Rong IM's customer-service visitor info (io.rong.imlib.model.CSCustomServiceInfo): who asks
// the service, made with its Builder. No service agent can be reached to read it, so nothing of it is kept.
package io.rong.imlib.model;

public class CSCustomServiceInfo {

    public static class Builder {
        public Builder name(String name) {
            return this;
        }

        public Builder referrer(String referrer) {
            return this;
        }

        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo();
        }
    }
}
