/*
 * Stores a chat channel's settings; only its name is readable from outside.
 */
package solvinix.mirainikkidiary.models;

public class ChatChannelModel {
    private int id;
    private String name;
    private String password;
    private int maxPeople;

    public final String getName() {
        return this.name;
    }
}
