/*
 * Persists the app's login, interview-progress, upload and branding settings as typed key/value
 * pairs in one private SharedPreferences file, through a single lazily created LocalDataStore.
 * Each getter reads its key from the shared settings object and supplies a fallback when the key
 * has never been written. Each setter opens an editor, writes one key and commits before
 * returning. The String fields hold key names rather than values, so a field name and its stored
 * key can differ. All keys share one namespace with the caller-supplied keys of the file-upload
 * methods, and preferenceClear erases every one of them at once.
 */
package com.lorlelix.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class LocalDataStore {
    /**
     * Name of the preferences file that holds every value in this class; changing it points all
     * getters at a new, empty file, so each would return its fallback.
     */
    public final static String PREFERENCES_FILE_NAME = "EInterviewPreference";
    /**
     * Created by the first getInstance call and kept for the life of the process; later calls
     * reuse it.
     */
    private static LocalDataStore instance;
    private final String COMPLETED_RECORDING_STEP, IS_ACCOUNT_LOGIN_MODE, START_MODE;
    /**
     * ID and PW are stored under the keys "EMAIL" and "PASSWORD", not under their field names, so
     * anything reading the file by key must use those strings.
     */
    private final String SCHOOL_CODE, HOMEWORK_SEQ, CIRTIFY_HOMEWORK_SEQ, ENCODED_HOMEWORK_SEQ, AUTO_LOGIN, ID, PW;
    private String MEMBER_SEQ, ENCODED_MEMBER_SEQ, NAME, GRADE, CLASSROOM, ATTENNUM, A_SEQ, SCHOOL_TYPE;
    /**
     * These keys are read and written as boolean, int, float or String; a key written with one
     * type and read with another makes SharedPreferences throw ClassCastException, so each key
     * must keep the type its accessor pair uses.
     */
    private final String LANGUAGE,
		    RC_REFRESH,    CT_REFRESH,    PR_REFRESH,    AT_REFRESH,    ANSWERSET_SEQ,    COLLEGE_ACC,    IS_FIRST,    IS_EXPERIENCE,    MIN_REC_TIME,    BEST_ANSWER_INDEX,    IS_HIGH_QUALITY,    DEVICE_TEST_STATE,    KB_PER_SECOND, HAS_RATED,    MP3_PRIVACY_MOBILE,MP3_PROCESSGUIDE,MP3_INTERVIEWGUIDE,MP3_EXIT,MP3_EXERCISE_NEXT,MP3_EXERCISE_PRE_MOBILE,MP3_CAM_SETTING_MOBILE,MP3_INTERVIEW_START_MOBILE;
    private final String LOGO_IMAGE, IS_PLAY_VIDEO_EXP, INVITE_SEQ, PRACTICE, IF_TEST, FIRST_URL;
    /**
     * The field C_USER_SEQ is paired with the stored key "USER_SEQ", as set in the constructor.
     */
    private String C_INTERVIEW_CODE, C_USER_SEQ, C_SEQ;
    // 캠 쪽에서만 사용하는 값
    private String INTERVIEW_ROOM_MY_NAME, INTERVIEW_ROOM_MYID_NMBR, INTERVIEW_ROOM_MY_IP, WHETHER_PARTICIPATE_VIDEO_INTERVIEW_ROOM;
    /**
     * Every key listed here is read as a boolean that is false until set, except HOMEWORK_TYPE,
     * which is a String.
     */
    private final String HOMEWORK_TYPE, WHETHER_MOVIE_INTERVIEW_STEP, WHETHER_TENDENCY_STEP, WHETHER_GAME_STEP, PERSONALITY_TEST_CHECK_STATUS;

    /**
     * The branding keys are lower- or camel-case strings, unlike most keys here; keys are
     * case-sensitive, so "appbar_title" and "APPBAR_TITLE" would be separate entries.
     */
    private final String APPBAR_BACKGROUND, APPBAR_TITLE, APPCONTENT_BASE, APPCONTENT_BOLD, APPBTN_BACKGROUND,
                         APPBTN_TITLE, WHOLEBACKGROUNDCOLOR, WHOLEBACKGROUNDIMAGEURL, WHOLEBACKGROUNDTYPE, AppLoginTopImage, RECORDING_TIME, SUBJECT;

	// 파일업로드값
	public String KEY_FILE_CHECKSUM, KEY_ENC_FILE_CHECKSUM, KEY_FILE_NAME, SCS_UPLOAD_IND, QUESTION_COUNT;
    private final String SCHOOL_NAME;

	/**
	 * Handle on the preferences file, opened once in the constructor and used by every accessor.
	 */
	private SharedPreferences settings;
	/**
	 * Holds the application context rather than the one passed in, so keeping the singleton alive
	 * does not hold on to a caller's Activity.
	 */
	private Context context;

	/**
	 * Private, so instances come only from getInstance; it fills every key field with its fixed
	 * key string and then opens the preferences file the accessors rely on.
	 */
	private LocalDataStore(Context context) {
		this.context = context.getApplicationContext();
		COMPLETED_RECORDING_STEP = "COMPLETED_RECORDING_STEP";
		IS_ACCOUNT_LOGIN_MODE = "IS_ACCOUNT_LOGIN_MODE";
        START_MODE = "START_MODE";
        SCHOOL_CODE = "SCHOOL_CODE";
		HOMEWORK_SEQ = "HOMEWORK_SEQ";
		CIRTIFY_HOMEWORK_SEQ = "CIRTIFY_HOMEWORK_SEQ";
		ENCODED_HOMEWORK_SEQ = "ENCODED_HOMEWORK_SEQ";
		AUTO_LOGIN = "AUTO_LOGIN";
		ID = "EMAIL";
		PW = "PASSWORD";
		MEMBER_SEQ = "MEMBER_SEQ";
		ENCODED_MEMBER_SEQ = "ENCODED_MEMBER_SEQ";
		NAME = "NAME";
		GRADE = "GRADE";
		CLASSROOM = "CLASSROOM";
		ATTENNUM = "ATTENNUM";
		A_SEQ = "A_SEQ";
		SCHOOL_TYPE = "SCHOOL_TYPE";
		LANGUAGE = "LANGUAGE";
		RC_REFRESH = "RC_REFRESH";
		CT_REFRESH = "CT_REFRESH";
		PR_REFRESH = "PR_REFRESH";
		AT_REFRESH = "AT_REFRESH";
		ANSWERSET_SEQ = "ANSWER_SEQ";
		COLLEGE_ACC = "COLLEGE_ACC";
		// The stored key is "IS_FIRST2", not "IS_FIRST"; getIsFirst reads only this key, so a
		// value under any other spelling is ignored.
		IS_FIRST = "IS_FIRST2";
		IS_EXPERIENCE = "IS_EXPERIENCE";
		MIN_REC_TIME = "MIN_REC_TIME";
		BEST_ANSWER_INDEX = "BEST_ANSWER_INDEX";
		IS_HIGH_QUALITY = "IS_HIGH_QUALITY";
		DEVICE_TEST_STATE = "DEVICE_TEST_STATE";
		KB_PER_SECOND = "KB_PER_SECOND";
		HAS_RATED = "HAS_RATED";
		MP3_PRIVACY_MOBILE = "MP3_PRIVACY";
		MP3_PROCESSGUIDE = "MP3_PROCESSGUIDE";
		MP3_INTERVIEWGUIDE = "MP3_INTERVIEWGUIDE";
		MP3_EXIT = "MP3_EXIT";
		MP3_EXERCISE_NEXT = "MP3_EXERCISE_NEXT";
		MP3_EXERCISE_PRE_MOBILE = "MP3_EXERCISE_PRE_MOBILE";
		MP3_CAM_SETTING_MOBILE = "MP3_CAM_SETTING_MOBILE";
		MP3_INTERVIEW_START_MOBILE = "MP3_INTERVIEW_START_MOBILE";
		LOGO_IMAGE = "LOGO_IMAGE";

		IS_PLAY_VIDEO_EXP = "IS_PLAY_VIDEO_EXP";
		INVITE_SEQ = "INVITE_SEQ";
		PRACTICE = "PRACTICE";
		IF_TEST = "IF_TEST";
		FIRST_URL = "FIRST_URL";
		
		C_INTERVIEW_CODE = "C_INTERVIEW_CODE";
		C_USER_SEQ = "USER_SEQ";
		C_SEQ = "C_SEQ";

		INTERVIEW_ROOM_MY_NAME = "INTERVIEW_ROOM_MY_NAME";
		INTERVIEW_ROOM_MYID_NMBR = "INTERVIEW_ROOM_MYID_NMBR";
		INTERVIEW_ROOM_MY_IP = "INTERVIEW_ROOM_MY_IP";
        // The stored key is the shorter "WHETHER_VIDEO_INTERVIEW_ROOM", not the field name.
        WHETHER_PARTICIPATE_VIDEO_INTERVIEW_ROOM = "WHETHER_VIDEO_INTERVIEW_ROOM";

        HOMEWORK_TYPE = "HOMEWORK_TYPE";
        WHETHER_MOVIE_INTERVIEW_STEP = "WHETHER_MOVIE_INTERVIEW_STEP";
        WHETHER_TENDENCY_STEP = "WHETHER_TENDENCY_STEP";
        WHETHER_GAME_STEP = "WHETHER_GAME_STEP";
        PERSONALITY_TEST_CHECK_STATUS = "PERSONALITY_TEST_CHECK_STATUS";
        APPBAR_BACKGROUND = "appbar_background";
        APPBAR_TITLE = "appbar_title";
        APPCONTENT_BASE = "appcontent_base";
        APPCONTENT_BOLD = "appcontent_bold";
        APPBTN_BACKGROUND = "appbtn_background";
        APPBTN_TITLE = "appbtn_title";
        WHOLEBACKGROUNDCOLOR = "wholeBackgroundColor";
        WHOLEBACKGROUNDIMAGEURL = "wholeBackgroundImageUrl";
        WHOLEBACKGROUNDTYPE = "wholeBackgroundType";
        AppLoginTopImage = "appTopImageUrl";
        RECORDING_TIME = "recordingtime";
        SUBJECT = "SUBJECT";
        // 파일업로드값
        KEY_FILE_CHECKSUM = "FILE_CHECKSUM_";
        // Public prefixes ending in an underscore; the file-upload accessors below take the full
        // key as a parameter and add no prefix themselves.
        KEY_ENC_FILE_CHECKSUM = "ENC_FILE_CHECKSUM_";
        KEY_FILE_NAME = "FILE_";
        SCS_UPLOAD_IND = "SCS_UPLOAD_IND";
        QUESTION_COUNT = "QUESTION_COUNT";
        SCHOOL_NAME = "SCHOOL_NAME";
		
		// MODE_PRIVATE limits the file to this app; every read and write in the class goes through
		// this one SharedPreferences object.
		this.settings = this.context.getApplicationContext().getSharedPreferences(PREFERENCES_FILE_NAME,
			Context.MODE_PRIVATE);
	}

	/**
	 * Builds the store on the first call using that call's context; after that the argument is
	 * ignored. Example: getInstance(activityA) then getInstance(activityB) both return the store
	 * built from activityA's application context.
	 */
	public static LocalDataStore getInstance(Context context) {
		if (instance == null)
			instance = new LocalDataStore(context);
		return instance;
	}

	// remove
	public void preferenceRemove(String key) {
		// Removes one entry by key; removing an absent key changes nothing, and the next read of
		// that key returns its getter's fallback.
		Log2.i("preferenceClear");
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(key);
		// commit writes synchronously, so the removal is on disk when this method returns.
		editor.commit();
	}

	// Reset ALL
	public void preferenceClear() {
		Log2.i("preferenceClear");
		SharedPreferences.Editor editor = settings.edit();
		// Wipes every key in the file, including login data, member data, branding and upload
		// progress; afterward every getter returns its fallback, e.g. getIsFirst becomes true and
		// getMinRecTime becomes 10.
		editor.clear();
		editor.commit();
	}

	// IS_FIRST
	public boolean getIsFirst() {
		// Falls back to true, so a fresh install or a cleared file counts as a first run until
		// setIsFirst(false) is committed.
		return settings.getBoolean(IS_FIRST, true);
	}

	public void setIsFirst(boolean value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(IS_FIRST, value);
		editor.commit();
	}
	
	/**
	 * 세부문항 면접(답변 + 제출)의 경우에는 일반 면접과 달라 세부문항별 마지막 답변에 대해 로컬저장소에서 완료여부를 업데이트한다
	 */
	public int getCompletedRecordingStep() {
		// Reads 0 when no step has been saved; the int is whatever setCompletedRecordingStep last
		// wrote, with no range check here.
		return settings.getInt(COMPLETED_RECORDING_STEP, 0);
	}

    /**
     *  3문항 면접(답변 + 제출)의 경우에는 일반 면접과 달라 세부문항별 마지막 답변에 대해 로컬저장소에서 완료여부를 업데이트한다
     */
    public void setCompletedRecordingStep(int value) {
        // Logs the step number before storing it.
        Log2.i("setCompletedRecordingStep:" + value);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(COMPLETED_RECORDING_STEP, value);
        editor.commit();
    }

    //First_URL
    public String getFirsturl(){
        // Null when unset, unlike the account getters further down, which fall back to "".
        return settings.getString(FIRST_URL, null);
    }

    public void setFirsturl(String value){
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(FIRST_URL, value);
        editor.commit();
    }

	// SCHOOL_CODE
	public String getSchoolCode() {
		// Null until setSchoolCode has run, so callers must null-check before using it.
		return settings.getString(SCHOOL_CODE, null);
	}

	public void setSchoolCode(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(SCHOOL_CODE, value);
		editor.commit();
	}

	// HOMEWORK_SEQ
	public String getHomeworkSeq() {
		return settings.getString(HOMEWORK_SEQ, null);
	}

	public void setHomeworkSeq(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(HOMEWORK_SEQ, value);
		editor.commit();
	}

	/**
	 * The encoded sequence lives under its own key; setting it does not update HOMEWORK_SEQ, or
	 * the reverse.
	 */
	public String getEncodedHomeworkSeq() {
		return settings.getString(ENCODED_HOMEWORK_SEQ, null);
	}

	public void setEncodedHomeworkSeq(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(ENCODED_HOMEWORK_SEQ, value);
		editor.commit();
	}

	// AUTO_LOGIN
	public boolean getAutoLogin() {
		// Auto-login reads as off unless it was explicitly enabled.
		return settings.getBoolean(AUTO_LOGIN, false);
	}

	public void setAutoLogin(boolean value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(AUTO_LOGIN, value);
		editor.commit();
	}

	// ID
	public String getID() {
		// Falls back to "", not null, so an unset ID shows up only through an emptiness check.
		return settings.getString(ID, "");
	}

	public void setID(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(ID, value);
		editor.commit();
	}

	// PWD
	public String getPwd() {
		return settings.getString(PW, "");
	}

	public void setPwd(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(PW, value);
		editor.commit();
	}

	// MEMBER_SEQ
	public String getMemberSeq() {
		// The member sequence and its encoded form are independent keys that both read "" when
		// unset.
		return settings.getString(MEMBER_SEQ, "");
	}

	public void setMemberSeq(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(MEMBER_SEQ, value);
		editor.commit();
	}

	public String getEncodedMemberSeq() {
		return settings.getString(ENCODED_MEMBER_SEQ, "");
	}

	public void setEncodedMemberSeq(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(ENCODED_MEMBER_SEQ, value);
		editor.commit();
	}

	// NAME
	public String getName() {
		return settings.getString(NAME, "");
	}

	public void setName(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(NAME, value);
		editor.commit();
	}

	// GRADE
	public String getGrade() {
		return settings.getString(GRADE, "");
	}

	public void setGrade(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(GRADE, value);
		editor.commit();
	}

	// CLASSROOM
	public String getClassroom() {
		return settings.getString(CLASSROOM, "");
	}

	public void setClassroom(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(CLASSROOM, value);
		editor.commit();
	}

	// ATTENNUM
	public String getAttenNum() {
		return settings.getString(ATTENNUM, "");
	}

	public void setAttenNum(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(ATTENNUM, value);
		editor.commit();
	}

	// C_INTERVIEW_CODE
	public String getInterviewCode() {
		return settings.getString(C_INTERVIEW_CODE, "");
	}

	public void setInterviewCode(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(C_INTERVIEW_CODE, value);
		editor.commit();
	}

	// USER_SEQ
	public String getCUserSeq() {
		return settings.getString(C_USER_SEQ, "");
	}

	public void setCUserSeq(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(C_USER_SEQ, value);
		editor.commit();
	}

	// C_SEQ
	public String getCSeq() {
		// Falls back to null, while the neighbouring C_USER_SEQ falls back to "", so the two need
		// different unset checks.
		return settings.getString(C_SEQ, null);
	}

	public void setCSeq(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(C_SEQ, value);
		editor.commit();
	}

	// Assistant A_SEQ
	public String getASeq() {
		return settings.getString(A_SEQ, null);
	}

	public void setASeq(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(A_SEQ, value);
		editor.commit();
	}

	// IS_ACCOUNT_LOGIN_MODE
	public boolean getIsAccountLoginMode() {
		return settings.getBoolean(IS_ACCOUNT_LOGIN_MODE, false);
	}

	public void setIsAccountLoginMode(boolean value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(IS_ACCOUNT_LOGIN_MODE, value);
		editor.commit();
	}

	// START_MODE
	public void setStartMode(String value) {
		// Logs the raw mode string before saving it.
		Log2.i(value);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(START_MODE, value);
		editor.commit();
	}

	public String getStartMode() {
		// Null until a start mode has been stored.
		return settings.getString(START_MODE, null);
	}

	// SCHOOL_TYPE
	public void setSchoolType(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(SCHOOL_TYPE, value);
		editor.commit();
	}

	public String getSchoolType() {
		return settings.getString(SCHOOL_TYPE, null);
	}

	// LANGUAGE
	public void setLanguage(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(LANGUAGE, value);
		editor.commit();
	}

	public String getLanguage() {
		// Falls back to a single space, not "", so an isEmpty check treats an unset language as
		// present; compare with " " or trim first.
		return settings.getString(LANGUAGE, " ");
	}

	// 다시하기 등을 수행하고 므로 새로고침해야하는 경우
	public void setRCRefresh(boolean value) {
		// Each refresh flag has its own boolean key; setting one leaves the other three as they
		// were.
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(RC_REFRESH, value);
		editor.commit();
	}

	public void setCTRefresh(boolean value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(CT_REFRESH, value);
		editor.commit();
	}

	public void setPRRefresh(boolean value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(PR_REFRESH, value);
		editor.commit();
	}

	public void setATRefresh(boolean value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(AT_REFRESH, value);
		editor.commit();
	}

	public String getAnswersetSeq() {
		// The stored key is "ANSWER_SEQ", shorter than the field name ANSWERSET_SEQ.
		return settings.getString(ANSWERSET_SEQ, null);
	}

	public void setAnswersetSeq(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(ANSWERSET_SEQ, value);
		editor.commit();
	}

	// 대학acc 고유한 값을 가집니다.
	public void setCollegeAcc(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(COLLEGE_ACC, value);
		editor.commit();
	}

	public String getCollegeAcc() {
		// Null when no college value has been stored.
		return settings.getString(COLLEGE_ACC, null);
	}

	// IS_EXPERIENCE
	public boolean getIsExperience() {
		return settings.getBoolean(IS_EXPERIENCE, false);
	}

	public void setIsExperience(boolean value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(IS_EXPERIENCE, value);
		editor.commit();
	}

	// min_recording_time
	public int getMinRecTime() {
		// Unset reads as 10, while getRecordingTime further down reads 0 when unset.
		return settings.getInt(MIN_REC_TIME, 10);
	}

	public void setMinRecTime(int value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(MIN_REC_TIME, value);
		editor.commit();
	}

	// BEST_ANSWER_INDEX
	public String getBestAnswerIndex() {
		return settings.getString(BEST_ANSWER_INDEX, "");
	}

	// IS_HIGH_QUALITY
	public boolean getIsHighQuality() {
		// High quality reads as on until it is set false.
		return settings.getBoolean(IS_HIGH_QUALITY, true);
	}

	public void setIsHighQuality(boolean value) {
		Log2.i("setIsHighQuality:" + (value ? "true" : "false"));
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(IS_HIGH_QUALITY, value);
		editor.commit();
	}

	// DEVICE_TEST_STATE
	public void setIsFinishedTest(int value) {
		// Stores an int under DEVICE_TEST_STATE, not a boolean, so more than two states can be
		// kept; unset reads 0.
		Log2.i("setIsFinishedTest:" + value);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(DEVICE_TEST_STATE, value);
		editor.commit();
	}

	public int getIsFinishedTest() {
		return settings.getInt(DEVICE_TEST_STATE, 0);
	}

	// KB_PER_SECOND
	public void setKBPerSecond(float value) {
		Log2.i("setKBPerSecond:" + value);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(KB_PER_SECOND, value);
		editor.commit();
	}

	public float getKBPerSecond() {
		// Unset and a stored zero both read 0.0f, so the two cannot be told apart here.
		return settings.getFloat(KB_PER_SECOND, 0.0f);
	}

	//// 평가관련
	// HAS_RATED
	public void setHasRated(boolean value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(HAS_RATED, value);
		editor.commit();
	}

	public boolean getHasRated() {
		return settings.getBoolean(HAS_RATED, false);
	}

	// 평가에서도 INVITE_SEQ 필요.
	// 예를들어, A 학생을 A 강사가 심사를 했을 때와, A학생을 B 강사가 심사했을 때는 INVITE_SEQ값이 다를 수 밖에 없음
	public String getInviteSeq() {
		// Null when no invite is stored; the single key holds one value, so storing a new invite
		// replaces the previous one.
		return settings.getString(INVITE_SEQ, null);
	}

	public void setInviteSeq(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(INVITE_SEQ, value);
		editor.commit();

	}

	//// Login
	// MP3_PRIVACY_MOBILE
	public String getMp3PrivacyMobile() {
		// Stored under the key "MP3_PRIVACY", not the field name.
		return settings.getString(MP3_PRIVACY_MOBILE, "");
	}

	public void setMp3PrivacyMobile(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(MP3_PRIVACY_MOBILE, value);
		editor.commit();
	}

	// MP3_PROCESSGUIDE
	public String getMp3Processguide() {
		return settings.getString(MP3_PROCESSGUIDE, "");
	}

	/**
	 * final on the parameter only blocks reassignment inside the method; the write matches the
	 * other setters.
	 */
	public void setMp3Processguide(final String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(MP3_PROCESSGUIDE, value);

        editor.commit();


	}

	// MP3_INTERVIEWGUIDE
	public String getMp3Interviewguide() {
		return settings.getString(MP3_INTERVIEWGUIDE, "");
	}

	public void setMp3Interviewguide(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(MP3_INTERVIEWGUIDE, value);
		editor.commit();
		
	}

	// MP3_EXIT
	public String getMp3Exit() {
		return settings.getString(MP3_EXIT, "");
	}

	public void setMp3Exit(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(MP3_EXIT, value);
		editor.commit();
	}

	// MP3_EXERCISE_NEXT
	public String getMp3ExerciseNext() {
		return settings.getString(MP3_EXERCISE_NEXT, "");
	}

	public void setMp3ExerciseNext(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(MP3_EXERCISE_NEXT, value);
		editor.commit();
	}

	// MP3_CAM_SETTING_MOBILE
	public String getMp3CamSettingMobile() {
		return settings.getString(MP3_CAM_SETTING_MOBILE, "");
	}

	public void setMp3CamSettingMobile(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(MP3_CAM_SETTING_MOBILE, value);
		editor.commit();
	}

	// MP3_EXERCISE_PRE_MOBILE
	public String getMp3ExercisePreMobile() {
		return settings.getString(MP3_EXERCISE_PRE_MOBILE, "");
	}

	public void setMp3ExercisePreMobile(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(MP3_EXERCISE_PRE_MOBILE, value);
		editor.commit();
	}

	// MP3_INTERVIEW_START_MOBILE
	public String getMp3InterviewStartMobile() {
		return settings.getString(MP3_INTERVIEW_START_MOBILE, "");
	}

	public void setMp3InterviewStartMobile(String value) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(MP3_INTERVIEW_START_MOBILE, value);
		editor.commit();
	}

	//LOGO_IMAGE 로고이미지
	public String getLogoImage(){
		return settings.getString(LOGO_IMAGE, null);
	}

	public void setLogoImage(String value){
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(LOGO_IMAGE, value);
		editor.commit();
	}

	//IS_PLAY_VIDEO_EXP
	public boolean isPlayVideoExp(){
		// Reads false until setIsPlayVideoExp(true) is committed.
		return settings.getBoolean(IS_PLAY_VIDEO_EXP, false);
	}
	public void setIsPlayVideoExp(boolean value){
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(IS_PLAY_VIDEO_EXP, value);
		editor.commit();
	}

    // 캠 쪽에서만 사용하는 함수
    public String getInterviewRoomMyName() {
        // Unlike the other room getters, falls back to a fixed non-empty placeholder name, so an
        // unset name is never "".
        return settings.getString(INTERVIEW_ROOM_MY_NAME, "나");
    }

    public void setInterviewRoomMyName(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(INTERVIEW_ROOM_MY_NAME, value);
        editor.commit();

    }

    // INTERVIEW_ROOM_MYID_NMBR
    public String getInterviewRoomMyIdentificationNumber() {
        return settings.getString(INTERVIEW_ROOM_MYID_NMBR, "");
    }

    public void setInterviewRoomMyIdentificationNumber(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(INTERVIEW_ROOM_MYID_NMBR, value);
        editor.commit();

    }

    // INTERVIEW_ROOM_MY_IP
    public String getInterviewRoomMyIP() {
        return settings.getString(INTERVIEW_ROOM_MY_IP, "");
    }

    public void setInterviewRoomMyIP(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(INTERVIEW_ROOM_MY_IP, value);
        editor.commit();

    }

    // WHETHER_VIDEO_INTERVIEW_ROOM
    public boolean isParticipateVideoInterviewRoom() {
        // Reads false until participation is stored as true.
        return settings.getBoolean(WHETHER_PARTICIPATE_VIDEO_INTERVIEW_ROOM, false);
    }

    public void setParticipateVideoInterviewRoom(boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(WHETHER_PARTICIPATE_VIDEO_INTERVIEW_ROOM, value);
        editor.commit();

    }

    // HOMEWORK_TYPE
    public String getHomeworkType() {
        // Returns "" when no homework type is stored, so a switch on it needs an empty-string
        // branch.
        return settings.getString(HOMEWORK_TYPE, "");
    }

    public void setHomeworkType(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(HOMEWORK_TYPE, value);
        editor.commit();
    }

    // Movie interview
    public boolean isMovieInterviewStep() {
        // The movie-interview, tendency, game and personality flags are independent booleans that
        // read false until set, so any combination of them can be stored.
        return settings.getBoolean(WHETHER_MOVIE_INTERVIEW_STEP, false);
    }

    public void setMovieInterviewStep(boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(WHETHER_MOVIE_INTERVIEW_STEP, value);
        editor.commit();
    }

    // Tendency
    public boolean isTendencyStep() {
        return settings.getBoolean(WHETHER_TENDENCY_STEP, false);
    }

    public void setTendencyStep(boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(WHETHER_TENDENCY_STEP, value);
        editor.commit();
    }

    // Game
    public boolean isGameStep() {
        return settings.getBoolean(WHETHER_GAME_STEP, false);
    }

    public void setGameStep(boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(WHETHER_GAME_STEP, value);
        editor.commit();
    }

    // Personality test
    public boolean isPersonalityTestChecked() {
        return settings.getBoolean(PERSONALITY_TEST_CHECK_STATUS, false);
    }

    public void setPersonalityTestChecked(boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PERSONALITY_TEST_CHECK_STATUS, value);
        editor.commit();
    }

    // 파일업로드용
    public long getFileChecksum(String value) {
        // The caller's string is used as the key unchanged and shares the namespace with every
        // fixed key here; a key equal to one of them, such as "NAME", would overwrite or misread
        // that entry, and reading a non-long value throws ClassCastException. A missing key reads
        // as 0, the same as a stored checksum of 0.
        return settings.getLong(value, 0);
    }

    public void setFileChecksum(String key, long value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public String getFileName(String value) {
        // The same caller-supplied key rule applies; an unset key reads "".
        return settings.getString(value, "");
    }

    public void setFileName(String key, String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public Set<String> getArraySuccessfulUploadIndex(){
        // Returns a new empty HashSet when no uploads have been recorded, so callers always get a
        // non-null set.
        return settings.getStringSet(SCS_UPLOAD_IND, new HashSet<String>());
    }

    public void setArraySuccessfulUploadIndex(Set<String> value) {
        SharedPreferences.Editor editor = settings.edit();
        // Replaces the whole stored set; to record one more index, read the current set, add to it
        // and write it back.
        editor.putStringSet(SCS_UPLOAD_IND, value);
        editor.commit();
    }
	
    public int getQuestionCount() {
        // Reads 0 when no count has been stored.
        return settings.getInt(QUESTION_COUNT, 0);
    }

    public void setQuestionCount(int value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(QUESTION_COUNT, value);
        editor.commit();
    }

    // SCHOOL_NAME
    public String getSchoolName() {
        // Falls back to "" when no school name is stored.
        return settings.getString(SCHOOL_NAME, "");
    }

    public void setSchoolName(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(SCHOOL_NAME, value);
        editor.commit();
    }

    // CIRTIFY_HOMEWORK_SEQ
    public String getCirtifyHomeworkSeq() {
        // Null when unset, like HOMEWORK_SEQ, but kept under its own separate key.
        return settings.getString(CIRTIFY_HOMEWORK_SEQ, null);
    }

    public void setCirtifyHomeworkSeq(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(CIRTIFY_HOMEWORK_SEQ, value);
        editor.commit();
    }

    // PRACTICE
    public boolean isPractice(){
        // Practice mode reads as off until enabled.
        return settings.getBoolean(PRACTICE, false);
    }

    public void setPractice(boolean value){
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PRACTICE, value);
        editor.commit();
    }

    // APPBAR_BACKGROUND
    public String getAppbarBackground() {
        // Each branding getter from here down returns "" when nothing has been stored, so a caller
        // applying it as a color or URL must check for empty first.
        return settings.getString(APPBAR_BACKGROUND, "");
    }

    public void setAppbarBackground(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(APPBAR_BACKGROUND, value);
        editor.commit();
    }

    // APPBAR_TITLE
    public String getAppbarTitle() {
        return settings.getString(APPBAR_TITLE, "");
    }

    public void setAppbarTitle(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(APPBAR_TITLE, value);
        editor.commit();
    }

    // APPCONTENT_BASE
    public String getAppcontentBase() {
        return settings.getString(APPCONTENT_BASE, "");
    }

    public void setAppcontentBase(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(APPCONTENT_BASE, value);
        editor.commit();
    }

    // APPCONTENT_BOLD
    public String getAppcontentBold() {
        return settings.getString(APPCONTENT_BOLD, "");
    }

    public void setAppcontentBold(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(APPCONTENT_BOLD, value);
        editor.commit();
    }

    // APPBTN_BACKGROUND
    public String getAppbtnBackground() {
        return settings.getString(APPBTN_BACKGROUND, "");
    }

    public void setAppbtnBackground(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(APPBTN_BACKGROUND, value);
        editor.commit();
    }

    // APPBTN_TITLE
    public String getAppbtnTitle() {
        return settings.getString(APPBTN_TITLE, "");
    }

    public void setAppbtnTitle(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(APPBTN_TITLE, value);
        editor.commit();
    }

    // WHOLEBACKGROUNDCOLOR
    public String getWholeBackgroundColor() {
        return settings.getString(WHOLEBACKGROUNDCOLOR, "");
    }

    public void setWholeBackgroundColor(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(WHOLEBACKGROUNDCOLOR, value);
        editor.commit();
    }

    // WHOLEBACKGROUNDIMAGEURL
    public String getWholeBackgroundImageUrl() {
        return settings.getString(WHOLEBACKGROUNDIMAGEURL, "");
    }

    public void setWholeBackgroundImageUrl(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(WHOLEBACKGROUNDIMAGEURL, value);
        editor.commit();
    }

    // WHOLEBACKGROUNDTYPE
    public String getWholeBackgroundType() {
        return settings.getString(WHOLEBACKGROUNDTYPE, "");
    }

    public void setWholeBackgroundType(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(WHOLEBACKGROUNDTYPE, value);
        editor.commit();
    }

    // AppLoginTopImage
    public String getAppLoginTopImage() {
        // The field AppLoginTopImage holds the key "appTopImageUrl"; the key string, not the field
        // name, is what is written to the file.
        return settings.getString(AppLoginTopImage, "");
    }

    public void setAppLoginTopImage(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(AppLoginTopImage, value);
        editor.commit();
    }

    // RECORDING_TIME
    public int getRecordingTime() {
        // Unset reads 0, unlike MIN_REC_TIME, whose fallback is 10.
        return settings.getInt(RECORDING_TIME, 0);
    }

    /**
     * The int is stored as given; nothing here rejects zero or negative values.
     */
    public void setRecordingTime(int value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(RECORDING_TIME, value);
        editor.commit();
    }

    // SUBJECT
    public String getSubject() {
        // Falls back to ""; preferenceClear or preferenceRemove(SUBJECT) brings it back to that
        // value.
        return settings.getString(SUBJECT, "");
    }

    public void setSubject(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(SUBJECT, value);
        editor.commit();
    }
	
}
