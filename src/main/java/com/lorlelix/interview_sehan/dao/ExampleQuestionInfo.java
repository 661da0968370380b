package com.lorlelix.interview_sehan.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries an example question (title, wait time, answer time and sequence) across Android Parcel
 * boundaries. writeToParcel and readFromParcel must use the same field order (String, int, int,
 * String), or the values shift into the wrong fields. CREATOR rebuilds instances through the
 * Parcel constructor.
 */
public class ExampleQuestionInfo implements Parcelable{

    public ExampleQuestionInfo(){

    }

    /**
     * Delegates to readFromParcel, which reads fields in the same order that writeToParcel wrote
     * them.
     */
    public ExampleQuestionInfo(Parcel in){
        readFromParcel(in);
    }

    /**
     * The constructor is the only place title, waittime and answertime are set. Only seq has a
     * setter afterwards.
     */
    public ExampleQuestionInfo(String title, int waitttime,int answertime, String seq){
        this.title = title;
        this.waittime = waitttime;
        this.answertime=answertime;
        this.seq=seq;
    }

    private String title;
    private int waittime;

    public String getTitle() {
        return title;
    }

    public int getWaittime() {
        return waittime;
    }

    public int getAnswertime() {
        return answertime;
    }

    private int answertime;
    private String seq;
    /**
     * Raw Parcelable.Creator type. Its two methods still return ExampleQuestionInfo instances and
     * arrays of them.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ExampleQuestionInfo createFromParcel(Parcel in) {
            return new ExampleQuestionInfo(in);
        }

        public ExampleQuestionInfo[] newArray(int size) {

            return new ExampleQuestionInfo[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only strings and ints, with no file descriptors.
     */
    public int describeContents(){
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(waittime);
        dest.writeInt(answertime);
        dest.writeString(seq);
    }

    /**
     * The read order must match writeToParcel exactly. Adding a field means adding it at the same
     * position in both methods.
     */
    private void readFromParcel(Parcel in){
        title = in.readString();
        waittime = in.readInt();
        answertime = in.readInt();
        seq = in.readString();
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }
}
