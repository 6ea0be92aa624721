/*
 * Holds the data of one device found by the scan and moves it between screens through a Parcel,
 * writing and reading every field in one fixed sequence. The Parcel constructor must read fields
 * in exactly the order writeToParcel writes them. A field added or moved on one side only shifts
 * every later value. New entries are built with the no-argument constructor and then filled in
 * through the setters.
 */
package com.belsaren.android.smartdoor.modle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device found by the Bluetooth scan, carried between the pairing screens. isCheck 1 means the
 * row is selected.
 */
public class EquipmentBean implements Parcelable {
    private String name;
    private String logo;
    private int isCheck;
    private String uuid;
    private String mac;
    private String address;
    private int deviceType;
    private String id;
    /**
     * Written as a length-prefixed byte array; createByteArray gives back null when null was
     * written, so a missing payload survives the round trip.
     */
    private byte[] data;
    private String productId;
    private String configType;
    private int flag;
    private String providerName;
    /**
     * Travels through the parcel as one byte, 1 for true and 0 for false, and reading treats any
     * nonzero byte as true.
     */
    private boolean isbind;

    public EquipmentBean() {
    }

    /**
     * Kept protected, so outside code rebuilds instances only through CREATOR.
     */
    protected EquipmentBean(Parcel in) {
        name = in.readString();
        logo = in.readString();
        isCheck = in.readInt();
        uuid = in.readString();
        mac = in.readString();
        address = in.readString();
        deviceType = in.readInt();
        id = in.readString();
        data = in.createByteArray();
        productId = in.readString();
        configType = in.readString();
        flag = in.readInt();
        providerName = in.readString();
        isbind = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeInt(isCheck);
        dest.writeString(uuid);
        dest.writeString(mac);
        dest.writeString(address);
        dest.writeInt(deviceType);
        dest.writeString(id);
        dest.writeByteArray(data);
        dest.writeString(productId);
        dest.writeString(configType);
        dest.writeInt(flag);
        dest.writeString(providerName);
        dest.writeByte((byte) (isbind ? 1 : 0));
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires a public static field named CREATOR, which the framework looks up to
     * rebuild the object, for example when an intent extra is read back.
     */
    public static final Creator<EquipmentBean> CREATOR = new Creator<EquipmentBean>() {
        @Override
        public EquipmentBean createFromParcel(Parcel in) {
            return new EquipmentBean(in);
        }

        @Override
        public EquipmentBean[] newArray(int size) {
            return new EquipmentBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public boolean isIsbind() {
        return isbind;
    }

    public void setIsbind(boolean isbind) {
        this.isbind = isbind;
    }
}
