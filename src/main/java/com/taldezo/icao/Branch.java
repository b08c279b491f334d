/*
 * Holds three Leaf slots: getPrimary and getTertiary each build a Leaf from the current index on
 * first call and hand it to the subclass hook, while secondary is only set from outside.
 */
package com.taldezo.icao;

public abstract class Branch
{
    public final int capacity;
    public Leaf primary;
    public Leaf secondary;
    public Leaf tertiary;

    public int index;
    public boolean flag;

    public Branch(int maxSize)
    {
        this.primary = null;
        this.secondary = null;
        this.tertiary = null;

        // Stays -1 until setIndex runs, so call setIndex before the first get or the new Leaf is
        // built with -1.
        this.index = -1;
        this.flag = false;
        this.capacity = maxSize;
    }

    public abstract boolean isReady();
    public abstract void attachPrimary(Leaf source);
    public abstract void attachTertiary(Leaf source);

    public final Leaf getPrimary() {
        if (primary == null) {
            primary = new Leaf(index);
            // Runs only while primary is null, so each slot is created and attached once; nulling
            // the field makes the next call build and attach a fresh Leaf.
            attachPrimary(primary);
        }
        return this.primary;
    }

    public final Leaf getTertiary()
    {
        if(this.tertiary == null)
        {
            this.tertiary = new Leaf(this.index);
            this.attachTertiary(this.tertiary);
        }

        return this.tertiary;
    }

    public final void setSecondary(Leaf secondaryLeaf)
    {
        this.secondary = secondaryLeaf;
    }

    public boolean isFlag()
    {
        return this.flag;
    }

    public void setFlag(boolean flag)
    {
        this.flag = flag;
    }

    public final void setIndex(int index)
    {
        this.index = index;
    }

    public final int getCapacity()
    {
        return this.capacity;
    }
}
