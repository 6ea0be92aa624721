/*
 * Holds one message record of sixteen strings and seven longs and can be flattened into an Android
 * Parcel and rebuilt from one. writeToParcel writes every field in a fixed order, and CREATOR
 * passes the Parcel to the protected constructor, which reads the same fields back in the same
 * order. Parcel stores values without names, so the two lists must match field for field and type
 * for type. Paired _ch and _en fields are stored side by side, and getters and setters copy values
 * with no conversion.
 */
package com.belsaren.android.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SysMsgDes implements Parcelable {

    /**
     * There are no field initialisers, so the sixteen strings start null and the seven longs start
     * 0. A 0 read back from a getter is indistinguishable from a value never set.
     */
    private String am_id;
    private String send_title_ch;
    private String send_msg_ch;
    private String send_title_en;
    private String send_msg_en;
    private String send_type;
    private String send_mode;
    private long send_time;
    private String ticker_ch;
    private String ticker_en;
    private String am_status;
    private String msg_type;
    private long am_create_time;
    private long am_update_time;
    private String ur_id;
    private String user_id;
    private long send_id;
    private long rec_time;
    private String ur_status;
    private String user_del;
    private String send_status;
    private long rel_create_time;
    private long rel_update_time;

    /**
     * The only constructor, and it is protected, so outside this package and its subclasses
     * instances come from CREATOR. It reads strings with readString and longs with readLong in
     * exactly the sequence writeToParcel emits. Reading a long where a string was written, or the
     * reverse, misreads that slot and every one after it.
     */
    protected SysMsgDes(Parcel in) {
        am_id = in.readString();
        send_title_ch = in.readString();
        send_msg_ch = in.readString();
        send_title_en = in.readString();
        send_msg_en = in.readString();
        send_type = in.readString();
        send_mode = in.readString();
        // An example of the required pairing: the eighth value written is send_time, via
        // writeLong, so the eighth read must be readLong into send_time.
        send_time = in.readLong();
        ticker_ch = in.readString();
        ticker_en = in.readString();
        am_status = in.readString();
        msg_type = in.readString();
        am_create_time = in.readLong();
        am_update_time = in.readLong();
        ur_id = in.readString();
        user_id = in.readString();
        send_id = in.readLong();
        rec_time = in.readLong();
        ur_status = in.readString();
        user_del = in.readString();
        send_status = in.readString();
        rel_create_time = in.readLong();
        rel_update_time = in.readLong();
    }

    /**
     * Android finds this public static CREATOR by name when unparceling. createFromParcel
     * delegates to the constructor above, and newArray returns an array of the requested size with
     * all slots null.
     */
    public static final Creator<SysMsgDes> CREATOR = new Creator<SysMsgDes>() {
        @Override
        public SysMsgDes createFromParcel(Parcel in) {
            return new SysMsgDes(in);
        }

        @Override
        public SysMsgDes[] newArray(int size) {
            return new SysMsgDes[size];
        }
    };

    public String getAm_id() {
        return am_id;
    }

    public void setAm_id(String am_id) {
        this.am_id = am_id;
    }

    public String getSend_title_ch() {
        return send_title_ch;
    }

    public void setSend_title_ch(String send_title_ch) {
        this.send_title_ch = send_title_ch;
    }

    public String getSend_msg_ch() {
        return send_msg_ch;
    }

    public void setSend_msg_ch(String send_msg_ch) {
        this.send_msg_ch = send_msg_ch;
    }

    public String getSend_title_en() {
        return send_title_en;
    }

    public void setSend_title_en(String send_title_en) {
        this.send_title_en = send_title_en;
    }

    public String getSend_msg_en() {
        return send_msg_en;
    }

    public void setSend_msg_en(String send_msg_en) {
        this.send_msg_en = send_msg_en;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public String getSend_mode() {
        return send_mode;
    }

    public void setSend_mode(String send_mode) {
        this.send_mode = send_mode;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public String getTicker_ch() {
        return ticker_ch;
    }

    public void setTicker_ch(String ticker_ch) {
        this.ticker_ch = ticker_ch;
    }

    public String getTicker_en() {
        return ticker_en;
    }

    public void setTicker_en(String ticker_en) {
        this.ticker_en = ticker_en;
    }

    public String getAm_status() {
        return am_status;
    }

    public void setAm_status(String am_status) {
        this.am_status = am_status;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public long getAm_create_time() {
        return am_create_time;
    }

    public void setAm_create_time(long am_create_time) {
        this.am_create_time = am_create_time;
    }

    public long getAm_update_time() {
        return am_update_time;
    }

    public void setAm_update_time(long am_update_time) {
        this.am_update_time = am_update_time;
    }

    public String getUr_id() {
        return ur_id;
    }

    public void setUr_id(String ur_id) {
        this.ur_id = ur_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public long getSend_id() {
        return send_id;
    }

    public void setSend_id(long send_id) {
        this.send_id = send_id;
    }

    public long getRec_time() {
        return rec_time;
    }

    public void setRec_time(long rec_time) {
        this.rec_time = rec_time;
    }

    public String getUr_status() {
        return ur_status;
    }

    public void setUr_status(String ur_status) {
        this.ur_status = ur_status;
    }

    public String getUser_del() {
        return user_del;
    }

    public void setUser_del(String user_del) {
        this.user_del = user_del;
    }

    public String getSend_status() {
        return send_status;
    }

    public void setSend_status(String send_status) {
        this.send_status = send_status;
    }

    public long getRel_create_time() {
        return rel_create_time;
    }

    public void setRel_create_time(long rel_create_time) {
        this.rel_create_time = rel_create_time;
    }

    public long getRel_update_time() {
        return rel_update_time;
    }

    public void setRel_update_time(long rel_update_time) {
        this.rel_update_time = rel_update_time;
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors, which holds here
     * because every field is a string or a long.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twenty-three fields in the fixed order the constructor reads them. writeString
     * accepts null, so unset strings come back as null rather than failing. A new field must be
     * added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(am_id);
        dest.writeString(send_title_ch);
        dest.writeString(send_msg_ch);
        dest.writeString(send_title_en);
        dest.writeString(send_msg_en);
        dest.writeString(send_type);
        dest.writeString(send_mode);
        dest.writeLong(send_time);
        dest.writeString(ticker_ch);
        dest.writeString(ticker_en);
        dest.writeString(am_status);
        dest.writeString(msg_type);
        // am_create_time and am_update_time follow msg_type here and must follow it in the reader
        // too, as they do now. Moving a line in either method alone breaks the round trip.
        dest.writeLong(am_create_time);
        dest.writeLong(am_update_time);
        dest.writeString(ur_id);
        dest.writeString(user_id);
        dest.writeLong(send_id);
        dest.writeLong(rec_time);
        dest.writeString(ur_status);
        dest.writeString(user_del);
        dest.writeString(send_status);
        dest.writeLong(rel_create_time);
        dest.writeLong(rel_update_time);
    }
}
