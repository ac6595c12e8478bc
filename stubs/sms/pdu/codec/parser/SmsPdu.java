/*
 * Stand-in for the SMS PDU codec library (sms.pdu.codec.parser) that the app was built against:
 * the decoded parts of an SMS-SUBMIT PDU.
 */
package sms.pdu.codec.parser;

public final class SmsPdu {
    private final String smscAddress;
    private final String destinationAddress;
    private final String messageBody;

    SmsPdu(String smscAddress, String destinationAddress, String messageBody) {
        this.smscAddress = smscAddress;
        this.destinationAddress = destinationAddress;
        this.messageBody = messageBody;
    }

    /** The service centre address, or "" when the PDU leaves it to the phone's default. */
    public String getSmscAddress() {
        return smscAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public String getMessageBody() {
        return messageBody;
    }
}
