/*
 * Holds one country from the startup configuration, filled by Gson from JSON and passed between
 * Android components as a Parcel. The Parcel constructor reads id, code, name, the default flag as
 * one byte, then the region list, in the same order writeToParcel writes them, so the two must
 * change together.
 */
package nl.fentetia.app.model.gson.startup;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public final class Country implements Parcelable, Serializable {
   public static final Parcelable.Creator<Country> CREATOR = new CountryCreator();
   private String code;
   @SerializedName("defaultcountry")
   private boolean defaultCountry;
   private int id;
   private String name;
   private ArrayList<Region> regions;

   public Country(Parcel parcel) {
      this.id = parcel.readInt();
      this.code = parcel.readString();
      this.name = parcel.readString();
      boolean value;
      // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
      if(parcel.readByte() != 0) {
         value = true;
      } else {
         value = false;
      }

      this.defaultCountry = value;
      // Regions are rebuilt with Region.CREATOR, the counterpart of writeTypedList on the writing
      // side.
      this.regions = parcel.createTypedArrayList(Region.CREATOR);
   }

   public String getCode() {
      return this.code;
   }

   public int getId() {
      return this.id;
   }

   public String getName() {
      return this.name;
   }

   public ArrayList<Region> getRegions() {
      return this.regions;
   }

   /**
    * False both when regions is null and when it is an empty list, so callers need no separate
    * null check.
    */
   public boolean hasRegions() {
      boolean result;
      if(this.regions != null && !this.regions.isEmpty()) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean isDefaultCountry() {
      return this.defaultCountry;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.id);
      parcel.writeString(this.code);
      parcel.writeString(this.name);
      parcel.writeByte((byte)(this.defaultCountry ? 1 : 0));
      parcel.writeTypedList(this.regions);
   }

   @Override
   public int describeContents() {
      return 0;
   }
}
