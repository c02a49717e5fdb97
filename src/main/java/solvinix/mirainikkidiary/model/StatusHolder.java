/*
 * Mutable holder pairing an int value with a text, starting at zero and empty.
 */
package solvinix.mirainikkidiary.model;

public class StatusHolder
{
    public int value = 0;
    public String text = "";

    public StatusHolder()
    {
    }

}
