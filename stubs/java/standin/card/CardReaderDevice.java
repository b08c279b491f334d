// Stand-in for a USB smart-card reader with one slot (no real package: a device). A test puts a
// card in or takes it out; the ACS and Feitian SDK stand-ins reach the reader by its USB device
// name and hear of card changes through the listeners.
package standin.card;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CardReaderDevice {
    public interface SlotListener {
        void onCardChanged(boolean present);
    }

    private static final Map<String, CardReaderDevice> DEVICES = new HashMap<>();

    private final String serialNumber;
    private final List<SlotListener> listeners = new CopyOnWriteArrayList<>();
    private SmartCard card;
    private boolean powered;

    private CardReaderDevice(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public static synchronized CardReaderDevice attach(String deviceName, String serialNumber) {
        CardReaderDevice device = new CardReaderDevice(serialNumber);
        DEVICES.put(deviceName, device);
        return device;
    }

    public static synchronized CardReaderDevice find(String deviceName) {
        return DEVICES.get(deviceName);
    }

    public static synchronized void detachAll() {
        DEVICES.clear();
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void addListener(SlotListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SlotListener listener) {
        listeners.remove(listener);
    }

    public void insert(SmartCard card) {
        this.card = card;
        powered = false;
        // Listeners run at once on the caller's thread. A card already in the slot is replaced
        // without a removal event, whereas a real slot must be emptied before another card goes
        // in.
        for (SlotListener listener : listeners) listener.onCardChanged(true);
    }

    public void remove() {
        card = null;
        powered = false;
        for (SlotListener listener : listeners) listener.onCardChanged(false);
    }

    public boolean isCardPresent() {
        return card != null;
    }

    public boolean isPowered() {
        return powered;
    }

    /** @return the card's ATR, or null when the slot is empty */
    public byte[] powerOn() {
        if (card == null) return null;
        powered = true;
        return card.getAtr();
    }

    /** @return the card's answer, or null when no powered card is in the slot */
    public byte[] transmit(byte[] command) {
        if (card == null || !powered) return null;
        return card.exchange(command);
    }
}
