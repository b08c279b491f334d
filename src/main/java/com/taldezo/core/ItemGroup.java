/*
 * Holds an ordered, mutable list of Item values. It compares equal to another group of exactly the
 * same class whose list holds equal items in the same order, and it hashes consistently with that
 * rule.
 */
package com.taldezo.core;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup implements Item {

	public List<Item> items = new  ArrayList<Item>();

	public ItemGroup() {
		// Do nothing
	}

	/**
	 *
	 * @return a copy of all items in the item group.
	 */
	public List<Item> getItems() {
		// Changes to the returned copy do not affect the group, although the items field itself is
		// public and can be changed directly.
		return new ArrayList<Item>(items);
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public void addItems(List<Item> items) {
		this.items.addAll(items);
	}

	public void removeItem(int itemIndex) {
		// Removes by position and throws IndexOutOfBoundsException for an index outside the list.
		items.remove(itemIndex);
	}

	@Override
	public boolean equals(Object other){
		if (other == null) {
			return false;
		}

		if (other == this) {
			return true;
		}

		// An exact class match means an instance of a subclass never equals an ItemGroup.
		if (!(other.getClass().equals(ItemGroup.class))) {
			return false;
		}

		ItemGroup thatItemGroup = (ItemGroup) other;

		return this.items.equals(thatItemGroup.getItems());
	}

	@Override
	public int hashCode() {
		// Derived only from the list's hash, so two groups that are equal under equals get the
		// same value.
		return 7 * items.hashCode() + 11;
	}

}
