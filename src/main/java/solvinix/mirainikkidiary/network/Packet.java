/*
 * Reassembles one length-prefixed packet from socket reads. Each packet begins with its byte
 * length in square brackets, such as [12], followed by that many payload bytes. The constructor
 * parses the length from the first read and keeps what follows; appendData adds later reads, and
 * isComplete tells SocketReader when to dispatch. Surplus bytes that start another header are kept
 * in remainder for SocketReader to feed back in.
 */
package solvinix.mirainikkidiary.network;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Packet
{
    /**
     * Byte count from the header; receivedLength is kept equal to payload.length.
     */
    private int expectedLength;
    private int receivedLength;

    /**
     * Null until the first appendData; ArrayUtils.addAll treats a null first array as empty.
     */
    byte[] payload = null;
    //When a packet is finished, new data may remain unprocessed. This holds those bytes so they can be processed correctly.
    byte[] remainder = null;

    public Packet(byte[] rawData)
    {
        String packetBase = "";

        try
        {
            packetBase = new String(rawData, "UTF-8");

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // For [7]PGCCHhi, the text between index 1 and the first ] is 7. A non-numeric header
        // throws NumberFormatException to the caller.
        expectedLength = Integer.parseInt(packetBase.substring(1, packetBase.indexOf(']')));

        //Falls back to 1 when no closing bracket is found in the first 10 bytes.
        int payloadStart = 1;
        //Identify packet payload start by looking at the position of the closing square bracket plus 1 character.
        for(int i = 0; i < 10; i++)
        {
            if ((char) rawData[i] == ']')
            {
                payloadStart = i + 1;
                break;
            }
        }
        // With ] at index 2, payloadStart is 3, so PGCCHhi becomes the first 7 payload bytes.
        appendData(Arrays.copyOfRange(rawData, payloadStart, rawData.length));
    }

    /**
     * Decodes the whole read as UTF-8 and tests only its start, so a read beginning with [7]
     * counts and one with the header further in does not.
     */
    public static boolean isPacketStart(byte[] rawData)
    {
        String packetBase = "";

        try
        {
            packetBase = new String(rawData, "UTF-8");

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        //A packet starts with its length in square brackets.
        Pattern lengthHeader = Pattern.compile("^\\[\\d+\\].*");
        Matcher matcher = lengthHeader.matcher(packetBase);
        return matcher.find();
    }

    public final void appendData(byte[] data)
    {
        try
        {
            // Example: expected 10 and received 6 leaves 4 remaining, so a read of abcd[3]xyz
            // keeps abcd and leaves [3]xyz for the remainder.
            if(data.length > remainingBytes())
            {
                byte[] actualData = Arrays.copyOfRange(data, 0, remainingBytes());
                 payload = org.apache.commons.lang3.ArrayUtils.addAll(payload, actualData);

                // Extra bytes are kept only when the next byte opens a header; otherwise they are
                // discarded.
                if((char)data[remainingBytes()] == '[')
                {
                    //Extra data left will be delayed for processing after this packet is dispatched for execution.
                    this.remainder = Arrays.copyOfRange(data, remainingBytes(), data.length);
                }
            }
            else
            {
                payload = org.apache.commons.lang3.ArrayUtils.addAll(payload, data);
            }

            try
            {
                // receivedLength is updated only here, after the split above, so remainingBytes
                // there still reflects the count from before this read.
                receivedLength = payload.length;
            }
            catch(Exception e)
            {
                System.err.println("UNSUPPORTED ENCONDING!");
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public final boolean isComplete()
    {
        System.out.println("DEB - Checking if packet is complete-> Current: " + this.receivedLength + " Expected: " + this.expectedLength);
        // appendData never keeps more than remainingBytes, so receivedLength cannot exceed
        // expectedLength. This test therefore holds exactly when all expected bytes have arrived.
        return (this.receivedLength >= this.expectedLength);
    }

    private int remainingBytes()
    {
        return this.expectedLength - this.receivedLength;
    }
}
