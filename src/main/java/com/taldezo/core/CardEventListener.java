/*
 * Defines the callbacks that receive card events, one for events sent and one for events received.
 */
package com.taldezo.core;

import net.sf.scuba.smartcards.CardEvent;

import java.util.EventListener;

/**
 * Listener for {@link CardEvent}s.
 */
public interface CardEventListener extends EventListener
{ 
	void onCardEventSent(CardEvent event);
	void onCardEventReceived(CardEvent event);	
}
