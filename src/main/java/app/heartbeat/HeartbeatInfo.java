/*
 * Reports which heartbeat is due for a named SDK as one of four codes.
 */
package app.heartbeat;

public interface HeartbeatInfo {

    enum HeartbeatCode {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        /**
         * 3 is the sum of SDK's 1 and GLOBAL's 2.
         */
        COMBINED(3);

        private final int code;

        HeartbeatCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    HeartbeatCode getHeartbeatCode(String sdkName);
}
