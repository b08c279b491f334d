package com.taldezo.icao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to define a calendar event with the following elements:
 *
 *<ul>
 * <li> Summary
 * <li> Description
 * <li> Location
 * <li> Organizer
 * <li> Start time
 * <li> End time
 * <li> Status
 *</ul>
 *
 */
@ParcelSpec.ClassInfo(creator = "CalendarEventParcelCreator")
public final class CalendarEvent
        extends ParcelableBase
{
    public static final Parcelable.Creator<CalendarEvent> CREATOR = new CalendarEventParcelCreator();

    @ParcelSpec.FieldInfo(getter = "getSummary", id = 1)
    @Nullable2
    public final String summary;

    @ParcelSpec.FieldInfo(getter = "getDescription", id = 2)
    @Nullable2
    public final String description;

    @ParcelSpec.FieldInfo(getter = "getLocation", id = 3)
    @Nullable2
    public final String location;

    @ParcelSpec.FieldInfo(getter = "getOrganizer", id = 4)
    @Nullable2
    public final String organizer;

    @ParcelSpec.FieldInfo(getter = "getStatus", id = 5)
    @Nullable2
    public final String status;

    @ParcelSpec.FieldInfo(getter = "getStart", id = 6)
    @Nullable2
    public final CalendarDateTime start;

    @ParcelSpec.FieldInfo(getter = "getEnd", id = 7)
    @Nullable2
    public final CalendarDateTime end;

    @ParcelSpec.CreatorCtor
    public CalendarEvent(@ParcelSpec.ParamInfo(id = 1) @Nullable2 String summary, @ParcelSpec.ParamInfo(id = 2) @Nullable2 String description, @ParcelSpec.ParamInfo(id = 3) @Nullable2 String location, @ParcelSpec.ParamInfo(id = 4) @Nullable2 String organizer, @ParcelSpec.ParamInfo(id = 5) @Nullable2 String status, @ParcelSpec.ParamInfo(id = 6) @Nullable2 CalendarDateTime start, @ParcelSpec.ParamInfo(id = 7) @Nullable2 CalendarDateTime end)
    {
        this.summary = summary;
        this.description = description;
        this.location = location;
        this.organizer = organizer;
        this.status = status;
        this.start = start;
        this.end = end;
    }

    @Nullable2
    public final CalendarDateTime getStart()
    {
        return this.start;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        int a = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeString(parcel, 1, getSummary(), false);
        ParcelWriter.writeString(parcel, 2, getDescription(), false);
        ParcelWriter.writeString(parcel, 3, getLocation(), false);
        ParcelWriter.writeString(parcel, 4, getOrganizer(), false);
        ParcelWriter.writeString(parcel, 5, getStatus(), false);
        ParcelWriter.writeParcelable(parcel, 6, getStart(), i, false);
        ParcelWriter.writeParcelable(parcel, 7, getEnd(), i, false);
        ParcelWriter.finishObject(parcel, a);
    }

    @Nullable2
    public final String getDescription()
    {
        return this.description;
    }

    @Nullable2
    public final String getLocation()
    {
        return this.location;
    }

    @Nullable2
    public final String getOrganizer()
    {
        return this.organizer;
    }

    @Nullable2
    public final String getStatus()
    {
        return this.status;
    }

    @Nullable2
    public final String getSummary()
    {
        return this.summary;
    }

    @Nullable2
    public final CalendarDateTime getEnd()
    {
        return this.end;
    }
}
