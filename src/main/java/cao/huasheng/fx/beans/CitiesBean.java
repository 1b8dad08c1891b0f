/*
 * Plain data holder for one place record. Lombok's @Data generates its getters, setters, equals
 * and hashCode. It is Parcelable so it can be passed inside an Intent or Bundle, and its Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them.
 */
package cao.huasheng.fx.beans;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class CitiesBean implements Parcelable {

    private String cityename;
    private String cityname;
    private String ctrname;
    private double latitude;
    private double longitude;
    private String placecode;
    private String placeename;
    private String placename;
    private int placetype;
    private double radius;
    private int sequence;

    public CitiesBean() {}

    /**
     * Reads must mirror writeToParcel field for field: adding, removing or reordering a field on
     * one side only shifts every later read onto the wrong data.
     */
    protected CitiesBean(Parcel in) {
        cityename = in.readString();
        cityname = in.readString();
        ctrname = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        placecode = in.readString();
        placeename = in.readString();
        placename = in.readString();
        placetype = in.readInt();
        radius = in.readDouble();
        sequence = in.readInt();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityename);
        dest.writeString(cityname);
        dest.writeString(ctrname);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(placecode);
        dest.writeString(placeename);
        dest.writeString(placename);
        dest.writeInt(placetype);
        dest.writeDouble(radius);
        dest.writeInt(sequence);
    }

    @Override public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public static final Creator<CitiesBean> CREATOR = new Creator<CitiesBean>() {
        @Override public CitiesBean createFromParcel(Parcel in) {
            return new CitiesBean(in);
        }

        @Override public CitiesBean[] newArray(int size) {
            return new CitiesBean[size];
        }
    };
}
