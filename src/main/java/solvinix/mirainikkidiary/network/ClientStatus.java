package solvinix.mirainikkidiary.network;

/**
 * Enumeration for Client´s status values.
 *
 */
public enum ClientStatus {
    // client status enumeration
    /**
     * Initial state.
     */

    INIT,
    /**
     * Ready state.
     */
    WAITING,
    /**
     * Storing state.
     */
    STORE,
    /**
     * Restoring state.
     */
    RESTORE,
    /**
     * Finished state.
     */
    FINISH,
    /**
     * Sending state.
     */
    SENDING,
    /**
     * Receiving state.
     */
    RECEIVING;

    /**
     * Get the ClientStatus real values.
     *
     * @return values as array of ClientStatus Enum.
     */
    public static ClientStatus[] copyValues() {
        // Callers can change the returned array without affecting the enum.
        return values().clone();
    }
}
