// Stand-in for a smart card in a card reader's slot (no real package: a device). The ACS and
// Feitian reader stand-ins pass each command APDU to the card and hand back its answer.
package standin.card;

public interface SmartCard {
    byte[] getAtr();

    byte[] exchange(byte[] command);
}
