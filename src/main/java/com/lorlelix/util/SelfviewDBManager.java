/*
 * Serves interview categories, questions and recent searches from an SQLite file that ships as the
 * app asset "selfview.db". openDatabase copies that asset into the app's databases folder when the
 * file is missing or its stored version is below DATABASE_VERSION, then keeps one read-write
 * handle in selfviewDatabase. Each public read or write method opens that handle when it is null,
 * runs one statement, maps rows into Dao objects or writes ContentValues, and then calls close(),
 * which nulls the handle and clears dbLocked. The next call therefore opens the file again. Read
 * methods return null when the open fails and an empty list when nothing matches.
 */
package com.lorlelix.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.lorlelix.interview_sehan.dao.DaoPracticeInterviewCategory2;
import com.lorlelix.interview_sehan.dao.DaoPracticeInterviewCategory3;
import com.lorlelix.interview_sehan.dao.DaoRecentSearches;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * The schema and the seed rows come from the asset copy, not from SQLiteOpenHelper callbacks. The
 * helper base class supplies close() and the getReadableDatabase call used when the file is first
 * created.
 */
public class SelfviewDBManager extends SQLiteOpenHelper {
	/**
	 * The same name is used for the asset in the APK and for the file under
	 * /data/data/<package>/databases/, so renaming one side breaks the copy.
	 */
	private static final String DATABASE_NAME = "selfview.db";
	/**
	 * openDatabase compares this against the version stored in the opened file. Raising it makes
	 * the next open overwrite the on-device file with the asset, which replaces any rows the app
	 * inserted, such as selected and created questions and recent searches. The asset's own stored
	 * version must be at least this value, or the copy repeats on every open.
	 */
	private static int DATABASE_VERSION = 17;
	/**
	 * A null value means the database is closed. Each public method tests it to decide whether to
	 * call openDatabase, and close() resets it to null.
	 */
	private SQLiteDatabase selfviewDatabase = null;
	/**
	 * Used for the package name in the hand-built database path and for the AssetManager that
	 * supplies the asset.
	 */
	private Context context;
	/**
	 * openDatabase sets this flag before opening. close() clears it only when a handle exists, and
	 * openDatabase's catch clears it on failure.
	 */
	private boolean dbLocked = false; // 현재 오픈된 상태임을 설명한다.
	
	/**
	 * Passes a null cursor factory and DATABASE_VERSION to the helper. No file is touched here;
	 * the helper creates its own database only when openDatabase calls getReadableDatabase.
	 */
	public SelfviewDBManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

		this.context = context;
	}
	
	/**
	 * Only logs. No tables are created, so a database produced by the helper alone stays empty
	 * until copyDataBase overwrites it with the asset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log2.i("Current db version is " + db.getVersion());
	}
	
	/**
	 * Opens the asset-backed database read-write and stores the handle in selfviewDatabase.
	 * Returns false if any step throws, and then closes what it opened and clears dbLocked. It
	 * blocks while dbLocked is set; after a successful open only close() clears that flag. A
	 * caller that opened the database and never reaches close() leaves every later caller
	 * sleeping here.
	 */
	public boolean openDatabase() {
			// Polls once a second. An InterruptedException is swallowed, so an interrupted thread
			// keeps waiting here rather than giving up.
			while(dbLocked) {
				try {
					Thread.sleep(1000);
				}catch(InterruptedException e) {}
			}
			
			// The flag is set before the file checks. A concurrent caller waits until the open
			// below fails or the opened database is closed.
			dbLocked = true;
			
			try {
				// Reports false when the file cannot be opened read-write, which covers a missing
				// file as well as an unreadable one.
				boolean dbExist = checkDatabase();
				if(!dbExist) {
					// The helper creates the databases folder and an empty file at its default
					// path and calls onCreate, which only logs. copyDataBase then deletes that
					// file and writes the asset in its place.
					getReadableDatabase();
					Log2.i("copyDataBase");
					copyDataBase();
				}
					
				// The path is built by hand as /data/data/<package>/databases/selfview.db. It must
				// match the paths in checkDatabase, copyDataBase and moveDB, because all four
				// address the same file.
				selfviewDatabase = SQLiteDatabase.openDatabase("/data/data/"+ context.getPackageName() +"/databases/" + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
				Log2.i("openDatabase version:"+selfviewDatabase.getVersion());
				// A file whose stored version is below DATABASE_VERSION is treated as stale, and
				// the asset is copied over it. The handle is closed for the copy and opened again
				// on the copied file.
				if(selfviewDatabase.getVersion() < DATABASE_VERSION) {
					// The handle is closed before copyDataBase deletes and rewrites the file
					// underneath it.
					selfviewDatabase.close();
					copyDataBase();
					Log2.i("copyDataBase");
					selfviewDatabase = SQLiteDatabase.openDatabase("/data/data/"+ context.getPackageName() +"/databases/" + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
				}
				
			}catch(Exception e) {
				// If the failure came before any handle was stored, selfviewDatabase is null.
				// close() then skips the branch that clears dbLocked, which is why the next line
				// clears it explicitly.
				close();
				dbLocked = false;
				return false;
			}
			
			// After a successful open the handle is non-null, so this returns true and dbLocked
			// stays set until a later close().
			return selfviewDatabase != null;
	}
	
	/**
	 * Copies the internal database file to a selfview_db folder on external storage, named
	 * selfview.db. The first line reads the version from selfviewDatabase, so the caller must have
	 * opened the database first or a NullPointerException is thrown.
	 */
	public void moveDB() {
		Log2.i("version:"+selfviewDatabase.getVersion());
		
		String data		=	"/data/data/"+ context.getPackageName() +"/databases/" + DATABASE_NAME;
		Environment.getExternalStorageDirectory().getAbsolutePath();
		String sdcard1 	= Environment.getExternalStorageDirectory().getAbsolutePath() + "/selfview_db/";
		File file =new File(sdcard1);
		// The folder is created only when it is absent; the result of mkdirs is not checked before
		// the copy is attempted.
		if(!file.exists()) {
			file.mkdirs();
			Log2.i("\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd!!!!");
		}
		
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		try
		{
			// If the internal file cannot be opened, the method returns without creating the
			// output file.
			inputStream = new FileInputStream(new File(data));
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return;
		}
		
		try
		{
			// sdcard1 already ends in a slash. java.io.File collapses the doubled separator, so
			// the target is selfview_db/selfview.db.
			outputStream = new FileOutputStream(new File(sdcard1 + "/" + DATABASE_NAME));
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			// Closes the input stream that was already opened so its descriptor is released before
			// the early return.
			try { inputStream.close(); } catch (IOException ignored) {}
			return;
		}
		
		// Both streams are open here; a failure to open either one returns above.
		FileChannel inChannel = inputStream.getChannel();
		FileChannel outChannel = outputStream.getChannel(); 

		try {
			// Asks for the whole file, from position 0 to the channel size, to be transferred into
			// the output channel in a single call.
			inChannel.transferTo(0, inChannel.size(), outChannel);
			// The channels are closed before their streams. If any close throws, the catch only
			// prints the trace and the remaining closes are skipped.
			outChannel.close();
			inChannel.close();
			outputStream.close();
			inputStream.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
		Log2.i("======== db \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd=========");
	}
	
	/**
	 * Uses an open attempt as the existence test. Any exception, including a missing file, logs
	 * the message and leaves tempDataBase null.
	 */
	public boolean checkDatabase(){
		SQLiteDatabase tempDataBase = null;
		 String myPath = "/data/data/"+ context.getPackageName() +"/databases/" + DATABASE_NAME;
		 
		 try{
				tempDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		 }catch(Exception e){
			Log2.e("Database doesnot exists" + e.getMessage());
		}
		
		 // The probe handle is closed so it does not hold the file while openDatabase or
		 // copyDataBase work on it.
		 if(tempDataBase != null){
			 tempDataBase.close();
		 }
			 
		 // The reference stays non-null after close(), so this still reports that the open
		 // succeeded.
		 return tempDataBase!=null;
	}
	
	/**
	 * Overwrites the on-device file with the asset. It is called both for a missing file and for a
	 * file whose stored version is below DATABASE_VERSION.
	 */
	public void copyDataBase(){
		String dataFolderPath 	= "/data/data/"+ context.getPackageName() +"/databases/";
		File file =new File(dataFolderPath);
		// The helper's getReadableDatabase normally creates this folder already. The check covers
		// the stale-version path and any state where the folder is absent.
		if(!file.exists()) {
			file.mkdirs();
			Log2.i("\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd!!!!");
		}
		
		AssetManager am = context.getAssets();
		InputStream inputStream;
		File databaseFile = new File(dataFolderPath + DATABASE_NAME);
		// Deleting first means the length test below sees 0 and takes the copy branch. If the
		// delete fails and the old file is still there, only the else log runs and the old file
		// stays in place.
		databaseFile.delete();
		try{
			// ACCESS_BUFFER asks AssetManager to make the whole asset available for a bulk read.
			inputStream = am.open(DATABASE_NAME, AssetManager.ACCESS_BUFFER);
			// The value from available() is used as the asset size. A byte array of that length
			// receives the asset in one read call, which is then written out in one write.
			long filesize = inputStream.available();
			if( databaseFile.length() <=0 ){
				
				// The size is cast to int, so the buffer covers assets up to Integer.MAX_VALUE
				// bytes.
				byte[] tempdata = new byte[(int)filesize];
				inputStream.read(tempdata);
				inputStream.close();
				
				// createNewFile on an already existing file is harmless here, because
				// FileOutputStream truncates it anyway.
				databaseFile.createNewFile();
			
				FileOutputStream fos = new FileOutputStream(databaseFile);
				fos.write(tempdata);
				fos.close();
				
			}else{
				Log2.i("DB\ufffd\ufffd\ufffd\ufffd!!!");
			}
		}catch(IOException e){
			Log2.i("DB\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd [" + e + "]");
		}
	}

	
	/**
	 * Left empty. Version changes are handled by openDatabase comparing the file's stored version
	 * and recopying the asset, not by the helper's upgrade path.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Safe to call repeatedly, because later calls find the handle null and skip the branch.
	 * super.close() also closes the helper's own database if getReadableDatabase opened one.
	 */
	@Override
	public synchronized void close(){		
		if( selfviewDatabase != null){
			// dbLocked is cleared only here and in openDatabase's catch, so releasing the lock
			// requires a handle to be present.
			dbLocked=false;
			selfviewDatabase.close();
			selfviewDatabase = null;
		}
		
		super.close();
		
	}
	
	/**
	 * Counts KR questions under category_1 '1' per named second-level category. The c join on
	 * category_1 contributes no selected column. Rows with a null d.name are filtered out, so
	 * count(d.name) equals the number of question rows in each group.
	 */
	public synchronized ArrayList<DaoPracticeInterviewCategory2> getPersonalityInterview() {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoPracticeInterviewCategory2> list = new ArrayList<DaoPracticeInterviewCategory2>();	
		
		// Grouping is by the category name, not by the code. If codes 10 and 11 both carry the
		// name X, they merge into one row whose _count is the sum. SQLite then takes category2code
		// from one of the merged rows. With no order by, the row order is whatever SQLite's
		// grouping produces.
		String query = "select count(d.name) as _count," +
									"q.category_2 as category2code," +
									"d.name as cate2" +
									" from tb_question q" +
									" left outer join tb_category c" +
									" on (q.category_1 = c.seq)" +
									" left outer join tb_category d " +
									"on (q.category_2 = d.seq) where q.type='KR' and q.category_1='1' and q.category_2 is not null and d.name is not null" + 
									" group by cate2";
		Log2.i("query:"+query);
		
		// rawQuery returns a non-null cursor or throws. In the throwing case the method exits
		// before any close() call.
		Cursor cursor = selfviewDatabase.rawQuery(query , null);
		// getCount forces the query to run, so SQL errors in the query text surface at this point.
		Log2.i("cursor count:"+cursor.getCount());
				
		// When the query returns no rows, the else branch closes the cursor and the database.
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoPracticeInterviewCategory2 daoPracticeInterviewCategory2 = new DaoPracticeInterviewCategory2();
					
					// The column names must match the aliases in the select list (_count,
					// category2code, cate2). getColumnIndex returns -1 for an unknown name, and
					// the get call then throws inside the try.
					int count		=	cursor.getInt(cursor.getColumnIndex("_count"));
					String code = cursor.getString(cursor.getColumnIndex("category2code"));
					String typeName	=	cursor.getString(cursor.getColumnIndex("cate2"));
					Log2.i("category2name:"+typeName);
					
					daoPracticeInterviewCategory2.setCount(count);
					daoPracticeInterviewCategory2.setCode(code);
					daoPracticeInterviewCategory2.setTypeName(typeName);
					
					list.add(daoPracticeInterviewCategory2);
				}while(cursor.moveToNext());
				
				// Reached only when the loop finishes. The finally block then closes the database
				// in every case, and any exception leaves the list holding the rows read before
				// it.
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		// An empty result returns an empty list, not null. Null is returned only when openDatabase
		// fails.
		return list;
	}
	
	/**
	 * Reads the tb_hs_ tables. It takes named categories under category_1 '373', plus the KR
	 * questions whose category_1 is '1' and category_2 is '5'. The second branch does not require
	 * a non-null d.name. If that name is missing, the group has cate2 null and _count 0, because
	 * count skips nulls.
	 */
	public synchronized ArrayList<DaoPracticeInterviewCategory2> getHsPersonalityInterview() {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoPracticeInterviewCategory2> list = new ArrayList<DaoPracticeInterviewCategory2>();	

		// Results are sorted by category name and then by d.seq. After grouping, d.seq comes from
		// one row of each group.
		String query = "select count(d.name) as _count," +
									"q.category_2 as category2code," +
									"d.name as cate2" +
									" from tb_hs_question q" +
									" LEFT JOIN tb_hs_category c ON" +
									" (q.category_1 = c.seq)" +
									" LEFT JOIN tb_hs_category d " +
									"ON (q.category_2 = d.seq) where q.type='KR' and " +
									" ((q.category_1='373' and q.category_2 is not null and d.name is not null)" +
									" OR ( q.category_1='1' and q.category_2='5'))" + 
									" group by cate2" + 
        							" order by d.name asc, d.seq asc";
	        	
		Log2.i("query:"+query);
		
		Cursor cursor = selfviewDatabase.rawQuery(query , null);
		Log2.i("cursor count:"+cursor.getCount());
				
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoPracticeInterviewCategory2 daoPracticeInterviewCategory2 = new DaoPracticeInterviewCategory2();
					
					int count		=	cursor.getInt(cursor.getColumnIndex("_count"));
					String code = cursor.getString(cursor.getColumnIndex("category2code"));
					String typeName	=	cursor.getString(cursor.getColumnIndex("cate2"));
					Log2.i("category2name:"+typeName);
					
					daoPracticeInterviewCategory2.setCount(count);
					daoPracticeInterviewCategory2.setCode(code);
					daoPracticeInterviewCategory2.setTypeName(typeName);
					
					list.add(daoPracticeInterviewCategory2);
				}while(cursor.moveToNext());
				
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		return list;
	}
	
	/**
	 * Same shape as getPersonalityInterview, but for category_1 '187'. Ordering uses q.seq, which
	 * after grouping by name is the value from one question row in each group, not a minimum.
	 */
	public synchronized ArrayList<DaoPracticeInterviewCategory2> getCompetencyInterview() {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoPracticeInterviewCategory2> list = new ArrayList<DaoPracticeInterviewCategory2>();	
		
		String query = "select count(d.name) as _count," +
									"q.category_2 as category2code," +
									"d.name as cate2" +
									" from tb_question q" +
									" left outer join tb_category c" +
									" on (q.category_1 = c.seq)" +
									" left outer join tb_category d " +
									"on (q.category_2 = d.seq) where q.type='KR' and q.category_1='187' and q.category_2 is not null and d.name is not null" + 
									" group by cate2" +
									" order by q.seq asc";
		
		Log2.i("query:"+query);
		
		Cursor cursor = selfviewDatabase.rawQuery(query , null);
		Log2.i("cursor count:"+cursor.getCount());
				
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoPracticeInterviewCategory2 daoPracticeInterviewCategory2 = new DaoPracticeInterviewCategory2();
					
					int count		=	cursor.getInt(cursor.getColumnIndex("_count"));
					String code		= 	cursor.getString(cursor.getColumnIndex("category2code"));
					String typeName	=	cursor.getString(cursor.getColumnIndex("cate2"));
					Log2.i("category2name:"+typeName);
					
					daoPracticeInterviewCategory2.setCount(count);
					daoPracticeInterviewCategory2.setCode(code);
					daoPracticeInterviewCategory2.setTypeName(typeName);
					
					list.add(daoPracticeInterviewCategory2);
				}while(cursor.moveToNext());
				
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		return list;
	}
	
	/**
	 * The tb_hs_ variant for category_1 '187'. The where clause tests the alias cate2. SQLite
	 * resolves result-column aliases in WHERE, so it has the same effect as testing d.name.
	 */
	public synchronized ArrayList<DaoPracticeInterviewCategory2> getHsCompetencyInterview() {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoPracticeInterviewCategory2> list = new ArrayList<DaoPracticeInterviewCategory2>();	
		
		String query = "select count(d.name) as _count," +
		   "q.category_2 as category2code," + 
		   "d.name as cate2 " + 
		   "from tb_hs_question q LEFT JOIN tb_hs_category c " +
		   "ON (q.category_1 = c.seq) " + 
		   "LEFT JOIN tb_hs_category d ON (q.category_2 = d.seq) " +
		   "where q.type='KR' and  q.category_1 = '187' " +
		   "and q.category_2 is not null and cate2 is not null " + 
		   "group by cate2 " + 
		   "order by q.seq asc";
		
		Log2.i("query:"+query);
		
		Cursor cursor = selfviewDatabase.rawQuery(query , null);
		Log2.i("cursor count:"+cursor.getCount());
				
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoPracticeInterviewCategory2 daoPracticeInterviewCategory2 = new DaoPracticeInterviewCategory2();
					
					int count		=	cursor.getInt(cursor.getColumnIndex("_count"));
					String code = cursor.getString(cursor.getColumnIndex("category2code"));
					String typeName	=	cursor.getString(cursor.getColumnIndex("cate2"));
					Log2.i("category2name:"+typeName);
					
					daoPracticeInterviewCategory2.setCount(count);
					daoPracticeInterviewCategory2.setCode(code);
					daoPracticeInterviewCategory2.setTypeName(typeName);
					
					list.add(daoPracticeInterviewCategory2);
				}while(cursor.moveToNext());
				
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		return list;
	}
	
	
	//==================================PRACTICE INTERVIEW ENTRANCE INTERVIEW ELEMENT=======================
	
	public synchronized ArrayList<DaoPracticeInterviewCategory2> getMajorInterview() {
		
		// Lists named second-level categories under category_1 '651' in tb_question, sorted by
		// name and then by q.seq.
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoPracticeInterviewCategory2> list = new ArrayList<DaoPracticeInterviewCategory2>();	
		
		String query = "select count(d.name) as _count," +
							  "q.category_2 as category2code," +
							  "d.name as cate2" +
							  " from tb_question q" +
							  " left outer join tb_category c" +
							  " on (q.category_1 = c.seq)" +
							  " left outer join tb_category d " +
							  "on (q.category_2 = d.seq) where q.type='KR' and q.category_1='651' and q.category_2 is not null and d.name is not null" + 
							  " group by cate2" +
							  " order by d.name asc, q.seq asc";
		
		Log2.i("query:"+query);
		
		Cursor cursor = selfviewDatabase.rawQuery(query , null);
		Log2.i("cursor count:"+cursor.getCount());
				
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoPracticeInterviewCategory2 daoPracticeInterviewCategory2 = new DaoPracticeInterviewCategory2();
					
					int count		=	cursor.getInt(cursor.getColumnIndex("_count"));
					String code 	= 	cursor.getString(cursor.getColumnIndex("category2code"));
					String typeName	=	cursor.getString(cursor.getColumnIndex("cate2"));
					Log2.i("category2name:"+typeName);
					
					daoPracticeInterviewCategory2.setCount(count);
					daoPracticeInterviewCategory2.setCode(code);
					daoPracticeInterviewCategory2.setTypeName(typeName);
					
					list.add(daoPracticeInterviewCategory2);
				}while(cursor.moveToNext());
				
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		return list;
	}
	
	/**
	 * Merges six top-level categories ('728', '762', '789', '952', '963', '1005') from the tb_hs_
	 * tables, each with the same KR and non-null conditions. Grouping by name sums across parents:
	 * name A with 2 questions under '728' and 3 under '762' becomes one row with _count 5.
	 */
	public synchronized ArrayList<DaoPracticeInterviewCategory2> getChsMajorInterview() {

		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoPracticeInterviewCategory2> list = new ArrayList<DaoPracticeInterviewCategory2>();	
		
		String query = "select count(d.name) as _count," +
		   					"q.category_2 as category2code," +
		   					"d.name as cate2 " + 
		   					"from tb_hs_question q LEFT JOIN tb_hs_category c " +
		   					"ON (q.category_1 = c.seq) " + 
		   					"LEFT JOIN tb_hs_category d ON (q.category_2 = d.seq) " +
		   					"where " +
		   					"(q.type='KR' and  q.category_1 = '728' and q.category_2 is not null and cate2 is not null) " + 
		   					"or (q.type='KR' and  q.category_1 = '762' and q.category_2 is not null and cate2 is not null) " +
		   					"or (q.type='KR' and  q.category_1 = '789' and q.category_2 is not null and cate2 is not null) " +
		   					"or (q.type='KR' and  q.category_1 = '952' and q.category_2 is not null and cate2 is not null) " +
		   					"or (q.type='KR' and  q.category_1 = '963' and q.category_2 is not null and cate2 is not null) " +
		   					"or (q.type='KR' and  q.category_1 = '1005' and q.category_2 is not null and cate2 is not null) " +
		   					"group by cate2 " + 
		   					"order by d.name asc, d.seq asc";
		
		Log2.i("query:"+query);
		
		Cursor cursor = selfviewDatabase.rawQuery(query , null);
		Log2.i("cursor count:"+cursor.getCount());
				
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoPracticeInterviewCategory2 daoPracticeInterviewCategory2 = new DaoPracticeInterviewCategory2();
					
					int count		=	cursor.getInt(cursor.getColumnIndex("_count"));
					String code 	= 	cursor.getString(cursor.getColumnIndex("category2code"));
					String typeName	=	cursor.getString(cursor.getColumnIndex("cate2"));
					Log2.i("category2name:"+typeName);
					
					daoPracticeInterviewCategory2.setCount(count);
					daoPracticeInterviewCategory2.setCode(code);
					daoPracticeInterviewCategory2.setTypeName(typeName);
					
					list.add(daoPracticeInterviewCategory2);
				}while(cursor.moveToNext());
				
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		return list;
	}
	
	/**
	 * Reads EN categories under category_1 '2', ordered by category2code. Every row is read and
	 * logged, but only rows whose name is in the fixed title list below reach the result.
	 */
	public synchronized ArrayList<DaoPracticeInterviewCategory2> getEnglishInterview() {
			
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoPracticeInterviewCategory2> list = new ArrayList<DaoPracticeInterviewCategory2>();	
		
		String query = "select count(d.name) as _count," +
							 "q.category_2 as category2code," +
							 "d.name as cate2" +
							 " from tb_question q" +
							 " left outer join tb_category c" +
							 " on (q.category_1 = c.seq)" +
							 " left outer join tb_category d " +
							 "on (q.category_2 = d.seq)" +
							 " where q.type='EN' and q.category_1='2' and q.category_2 is not null and d.name is not null" + 
							 " group by cate2" +
							 " order by category2code asc";
		
		Log2.i("query:"+query);
		
		Cursor cursor = selfviewDatabase.rawQuery(query , null);
		Log2.i("cursor count:"+cursor.getCount());
				
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoPracticeInterviewCategory2 daoPracticeInterviewCategory2 = new DaoPracticeInterviewCategory2();
					
					int count		=	cursor.getInt(cursor.getColumnIndex("_count"));
					String code 	= 	cursor.getString(cursor.getColumnIndex("category2code"));
					String typeName	=	cursor.getString(cursor.getColumnIndex("cate2"));
					Log2.i("category2name:"+typeName);
					
					daoPracticeInterviewCategory2.setCount(count);
					daoPracticeInterviewCategory2.setCode(code);
					daoPracticeInterviewCategory2.setTypeName(typeName);
					
					// The comparison is exact and case-sensitive, so a category renamed in the
					// asset disappears from this list. The if has no braces and guards only the
					// add that follows. typeName cannot be null here because the query requires
					// d.name to be non-null.
					if (typeName.equals("Self Introduction") ||
							typeName.equals("Goal & Motivation") ||
							typeName.equals("Knowledge on Corp & Industry") ||
							typeName.equals("Knowledge on Position & Fit") ||
							typeName.equals("Strength & Weakness") ||
							typeName.equals("Relevant Experience") ||
							typeName.equals("Team Work Experience") ||
							typeName.equals("Leadership Experience") ||
							typeName.equals("Problem Solving Skills") ||
							typeName.equals("Decision Making Skills") ||
							typeName.equals("Communication Skills") ||
							typeName.equals("Creativity") ||
							typeName.equals("Achievement & Failure Experience") ||
							typeName.equals("Personal Interests") ||
							typeName.equals("Closing Question") ||
							typeName.equals("Culture and Korea") ||
							typeName.equals("Hot & Interesting Topics")
							)				
					
					list.add(daoPracticeInterviewCategory2);
				}while(cursor.moveToNext());
				
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		return list;
	}
	
	/**
	 * Despite the Hs prefix, this reads tb_question and tb_category with the same filters as
	 * getEnglishInterview. It returns every named category without the title filter, ordered by
	 * category_2.
	 */
	public synchronized ArrayList<DaoPracticeInterviewCategory2> getHsEnglishInterview() {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoPracticeInterviewCategory2> list = new ArrayList<DaoPracticeInterviewCategory2>();	
		
		String query = "select count(d.name) as _count," +
	 			 				"q.category_2 as category2code," +
	 			 				"d.name as cate2" +
	 			 				" from tb_question q" +
	 			 				" left outer join tb_category c" +
	 			 				" on (q.category_1 = c.seq)" +
	 			 				" left outer join tb_category d " +
	 			 				"on (q.category_2 = d.seq)" +
	 			 				"where q.type='EN' and q.category_1='2' and q.category_2 is not null and d.name is not null and cate2 is not null" + 
	 			 				" group by cate2" +
	 			 				" order by category_2";
		
		Log2.i("query:"+query);
		
		Cursor cursor = selfviewDatabase.rawQuery(query , null);
		Log2.i("cursor count:"+cursor.getCount());
				
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoPracticeInterviewCategory2 daoPracticeInterviewCategory2 = new DaoPracticeInterviewCategory2();
					
					int count		=	cursor.getInt(cursor.getColumnIndex("_count"));
					String code 	= 	cursor.getString(cursor.getColumnIndex("category2code"));
					String typeName	=	cursor.getString(cursor.getColumnIndex("cate2"));
					Log2.i("category2name:"+typeName);
					
					daoPracticeInterviewCategory2.setCount(count);
					daoPracticeInterviewCategory2.setCode(code);
					daoPracticeInterviewCategory2.setTypeName(typeName);
					
					list.add(daoPracticeInterviewCategory2);
				}while(cursor.moveToNext());
				
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		return list;
	}
	
	/**
	 * Builds the same query text as getHsEnglishInterview, so both return identical rows. Changing
	 * one does not change the other.
	 */
	public synchronized ArrayList<DaoPracticeInterviewCategory2> getChsEnglishInterview() {
				
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoPracticeInterviewCategory2> list = new ArrayList<DaoPracticeInterviewCategory2>();	
		
		String query = "select count(d.name) as _count," +
							 "q.category_2 as category2code," +
							 "d.name as cate2" +
							 " from tb_question q" +
							 " left outer join tb_category c" +
							 " on (q.category_1 = c.seq)" +
							 " left outer join tb_category d " +
							 "on (q.category_2 = d.seq)" +
							 "where q.type='EN' and q.category_1='2' and q.category_2 is not null and d.name is not null and cate2 is not null" + 
							 " group by cate2" +
							 " order by category_2";
		
		Log2.i("query:"+query);
		
		Cursor cursor = selfviewDatabase.rawQuery(query , null);
		Log2.i("cursor count:"+cursor.getCount());
				
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoPracticeInterviewCategory2 daoPracticeInterviewCategory2 = new DaoPracticeInterviewCategory2();
					
					int count		=	cursor.getInt(cursor.getColumnIndex("_count"));
					String code 	= 	cursor.getString(cursor.getColumnIndex("category2code"));
					String typeName	=	cursor.getString(cursor.getColumnIndex("cate2"));
					Log2.i("category2name:"+typeName);
					
					daoPracticeInterviewCategory2.setCount(count);
					daoPracticeInterviewCategory2.setCode(code);
					daoPracticeInterviewCategory2.setTypeName(typeName);
					
					list.add(daoPracticeInterviewCategory2);
				}while(cursor.moveToNext());
				
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		return list;
	}
	
	/**
	 * Lists named KR categories under category_1 '3' from the tb_hs_ tables, sorted by name and
	 * then by d.seq.
	 */
	public synchronized ArrayList<DaoPracticeInterviewCategory2> getHsCollegeAdmissionsOralInterview() {
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoPracticeInterviewCategory2> list = new ArrayList<DaoPracticeInterviewCategory2>();	
		
		String query = "select count(d.name) as _count," +
		   "q.category_2 as category2code," +
		   "d.name as cate2 " + 
		   "from tb_hs_question q LEFT JOIN tb_hs_category c " +
		   "ON (q.category_1 = c.seq) " + 
		   "LEFT JOIN tb_hs_category d ON (q.category_2 = d.seq) " +
		   "where q.type='KR' and  q.category_1 = '3' " +
		   "and q.category_2 is not null and cate2 is not null " + 
		   "group by cate2 " + 
		   "order by d.name asc, d.seq asc";
		
		Log2.i("query:"+query);
		
		Cursor cursor = selfviewDatabase.rawQuery(query , null);
		Log2.i("cursor count:"+cursor.getCount());
				
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoPracticeInterviewCategory2 daoPracticeInterviewCategory2 = new DaoPracticeInterviewCategory2();
					
					int count		=	cursor.getInt(cursor.getColumnIndex("_count"));
					String code 	= 	cursor.getString(cursor.getColumnIndex("category2code"));
					String typeName	=	cursor.getString(cursor.getColumnIndex("cate2"));
					Log2.i("category2name:"+typeName);
					
					daoPracticeInterviewCategory2.setCount(count);
					daoPracticeInterviewCategory2.setCode(code);
					daoPracticeInterviewCategory2.setTypeName(typeName);
					
					list.add(daoPracticeInterviewCategory2);
				}while(cursor.moveToNext());
				
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		return list;
	}
	
	/**
	 * Runs the same query as getHsCollegeAdmissionsOralInterview and returns identical rows.
	 */
	public synchronized ArrayList<DaoPracticeInterviewCategory2> getChsOralInterview() {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoPracticeInterviewCategory2> list = new ArrayList<DaoPracticeInterviewCategory2>();	
		
		String query = "select count(d.name) as _count," +
		   "q.category_2 as category2code," +
		   "d.name as cate2 " + 
		   "from tb_hs_question q LEFT JOIN tb_hs_category c " +
		   "ON (q.category_1 = c.seq) " + 
		   "LEFT JOIN tb_hs_category d ON (q.category_2 = d.seq) " +
		   "where q.type='KR' and  q.category_1 = '3' " +
		   "and q.category_2 is not null and cate2 is not null " + 
		   "group by cate2 " + 
		   "order by d.name asc, d.seq asc";
		
		Log2.i("query:"+query);
		
		Cursor cursor = selfviewDatabase.rawQuery(query , null);
		Log2.i("cursor count:"+cursor.getCount());
				
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoPracticeInterviewCategory2 daoPracticeInterviewCategory2 = new DaoPracticeInterviewCategory2();
					
					int count		=	cursor.getInt(cursor.getColumnIndex("_count"));
					String code 	= 	cursor.getString(cursor.getColumnIndex("category2code"));
					String typeName	=	cursor.getString(cursor.getColumnIndex("cate2"));
					Log2.i("category2name:"+typeName);
					
					daoPracticeInterviewCategory2.setCount(count);
					daoPracticeInterviewCategory2.setCode(code);
					daoPracticeInterviewCategory2.setTypeName(typeName);
					
					list.add(daoPracticeInterviewCategory2);
				}while(cursor.moveToNext());
				
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		return list;
	}
	
	//==================================PRACTICE INTERVIEW QUESTION ELEMENT==========================
	
	public synchronized ArrayList<DaoPracticeInterviewCategory3> getKorQuestionList(String category1, String category2) {
		
		// Picks tables and filters by category1 and returns the questions of one second-level
		// category. category1 is compared with equals before anything else, so a null category1
		// throws a NullPointerException after the database has been opened.
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoPracticeInterviewCategory3> list = new ArrayList<DaoPracticeInterviewCategory3>();	
		
		// rawQuery binds strings only, so a null category is passed as the text "null"
		String category2Arg = String.valueOf(category2);
		String query = "";
		String[] args;
		// In the '373' branch, the outer AND applies q.category_2=? to both OR branches. With
		// category2 "5" the result includes named '373' questions coded 5 and also the '1'/'5'
		// questions. With any other code, the '1'/'5' branch contributes nothing.
		if (category1.equals("373")) {
			query = "select q.seq as qseq," +
					"q.title as qtitle," +
					"q.wait_time as qtime," +
					"q.toronqtime as qwait_time" +
					" from tb_hs_question q LEFT JOIN tb_hs_category c ON" +
					" (q.category_1 = c.seq)" +
					" LEFT JOIN tb_category d " +
					"ON (q.category_2 = d.seq) where q.type='KR' and " +
					" ((q.category_1=? and q.category_2 is not null and d.name is not null)" +
					" OR ( q.category_1='1' and q.category_2='5'))" + 
					" and q.category_2=?" + 
   					" order by d.name asc, d.seq asc";
			args = new String[] { category1, category2Arg };
		} else if (category1.equals("728")) {
			query = "select q.seq as qseq," +
					"q.title as qtitle," +
					"q.wait_time as qtime," +
					"q.toronqtime as qwait_time " +
					"from tb_hs_question q LEFT JOIN tb_hs_category c ON (q.category_1 = c.seq) " +
					"LEFT JOIN tb_hs_category d ON (q.category_2 = d.seq) " +
					"where " +
					"(q.type='KR' and  q.category_1 = '728' and q.category_2=?) " + 
					"or (q.type='KR' and  q.category_1 = '762' and q.category_2=? ) " +
					"or (q.type='KR' and  q.category_1 = '789' and q.category_2=?) " +
					"or (q.type='KR' and  q.category_1 = '952' and q.category_2=?) " +
					"or (q.type='KR' and  q.category_1 = '963' and q.category_2=?) " +
					"or (q.type='KR' and  q.category_1 = '1005' and q.category_2=?) " +
					"order by d.name asc, d.seq asc";
			// rawQuery binds arguments by position, so the same code is supplied once for each of
			// the six placeholders, one per top-level category.
			args = new String[] { category2Arg, category2Arg, category2Arg, category2Arg, category2Arg, category2Arg };
		} else if (category1.equals("3") || category1.equals("187")) {
			query = 	"select q.seq as qseq," +
						"q.title as qtitle," +
						"q.wait_time as qtime," +
						"q.toronqtime as qwait_time" +
						" from tb_hs_question q LEFT JOIN tb_hs_category c ON (q.category_1 = c.seq) " +
						"LEFT JOIN tb_hs_category d ON (q.category_2 = d.seq) where q.type='KR' and " +
						" q.category_1 = ? and q.category_2=? order by d.name asc, d.seq asc";
			args = new String[] { category1, category2Arg };
		} else {
			query = "select q.seq as qseq," +
			  		"q.title as qtitle," +
			  		"q.wait_time as qtime," +
			  		"q.toronqtime as qwait_time" +
			  		" from tb_question q" +
			  		" left outer join tb_category c" +
			  		" on (q.category_1 = c.seq)" +
			  		" left outer join tb_category d " +
			  		"on (q.category_2 = d.seq)" +
			  		" where q.type='KR' and q.category_1=? and q.category_2=? order by d.seq asc";
			args = new String[] { category1, category2Arg };
		}
		Log2.i("query:"+query);
		
		Cursor cursor = selfviewDatabase.rawQuery(query , args);
		Log2.i("cursor count:"+cursor.getCount());
				
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoPracticeInterviewCategory3 daoPracticeInterviewCategory3 = new DaoPracticeInterviewCategory3();
					
					String code		=	cursor.getString(cursor.getColumnIndex("qseq"));
					String typeName	=	cursor.getString(cursor.getColumnIndex("qtitle"));
					// The qtime alias carries the wait_time column, and qwait_time carries
					// toronqtime. The Dao's qtime therefore holds wait_time, and its wait_time
					// holds toronqtime.
					int qtime 		= cursor.getInt(cursor.getColumnIndex("qtime"));
					int wait_time	= cursor.getInt(cursor.getColumnIndex("qwait_time"));

					Log2.i("title:"+typeName);
					
					// Each question starts unchecked, so any selection state is kept outside this
					// list.
					daoPracticeInterviewCategory3.setCheck(false);
					daoPracticeInterviewCategory3.setCode(code);
					daoPracticeInterviewCategory3.setTypeName(typeName);
					daoPracticeInterviewCategory3.setQtime(qtime);
					daoPracticeInterviewCategory3.setWait_time(wait_time);
										
					// Titles that are empty or only whitespace are skipped. A null title throws
					// inside the try, the catch ends the loop, and the rows read so far are
					// returned.
					if(typeName.trim().length() > 0)
					list.add(daoPracticeInterviewCategory3);
				}while(cursor.moveToNext());
				
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		return list;
	}
	
	public synchronized ArrayList<DaoPracticeInterviewCategory3> getEngQuestionList(String category1, String category2) {
		
		// Supports two parents. For '2' it filters tb_question by both codes. For '4' it ignores
		// category2 and returns every EN question under that parent from the tb_hs_ tables.
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoPracticeInterviewCategory3> list = new ArrayList<DaoPracticeInterviewCategory3>();	
		
		String query = "";
		String[] args = null;
		if (category1.equals("2")) {
			query = "select q.seq as qseq," +
					"q.title as qtitle," +
					"q.wait_time as qtime," +
					"q.toronqtime as qwait_time" +
					" from tb_question q" +
					" left outer join tb_category c" +
					" on (q.category_1 = c.seq)" +
					" left outer join tb_category d " +
					"on (q.category_2 = d.seq)" +
					" where q.type='EN' and q.category_1=? and q.category_2=? order by category_2";
			// rawQuery binds strings only, so a null category is passed as the text "null"
			args = new String[] { category1, String.valueOf(category2) };
		} else if (category1.equals("4")) {
			query = "select q.seq as qseq," +
						"q.title as qtitle," +
						"q.wait_time as qtime," +
						"q.toronqtime as qwait_time" +
						" from tb_hs_question q LEFT JOIN tb_hs_category c ON (q.category_1 = c.seq) " +
						"LEFT JOIN tb_hs_category d ON (q.category_2 = d.seq) where q.type='EN' and " +
						" q.category_1 = ?  order by d.name asc, d.seq asc";
			// Only category1 is bound here, because this query has a single placeholder.
			args = new String[] { category1 };
		}
		
		
		Log2.i("query:"+query);
		
		Cursor cursor = selfviewDatabase.rawQuery(query , args);
		Log2.i("cursor count:"+cursor.getCount());
				
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoPracticeInterviewCategory3 daoPracticeInterviewCategory3 = new DaoPracticeInterviewCategory3();
					
					String code		=	cursor.getString(cursor.getColumnIndex("qseq"));
					String typeName	=	cursor.getString(cursor.getColumnIndex("qtitle"));
					int qtime 		= cursor.getInt(cursor.getColumnIndex("qtime"));
					int wait_time	= cursor.getInt(cursor.getColumnIndex("qwait_time"));
					Log2.i("title:"+typeName);
					
					daoPracticeInterviewCategory3.setCheck(false);
					daoPracticeInterviewCategory3.setCode(code);
					daoPracticeInterviewCategory3.setTypeName(typeName);
					daoPracticeInterviewCategory3.setQtime(qtime);
					daoPracticeInterviewCategory3.setWait_time(wait_time);
										
					// Unlike getKorQuestionList, blank titles are kept here.
					list.add(daoPracticeInterviewCategory3);
				}while(cursor.moveToNext());
				
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		return list;
	}
	
	/**
	 * Returns every row of selected_question with no order by, so the order is whatever SQLite
	 * scans. The columns are the ones written by insertSelectedQuestion.
	 */
	public synchronized ArrayList<DaoPracticeInterviewCategory3> fetchAllSelectedQuestionData() {
	
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoPracticeInterviewCategory3> list = new ArrayList<DaoPracticeInterviewCategory3>();	
		
		String query = "select * from selected_question";
		
		Cursor cursor = selfviewDatabase.rawQuery(query , null);
				
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoPracticeInterviewCategory3 daoPracticeInterviewCategory3 = new DaoPracticeInterviewCategory3();
					
					String code		= 	cursor.getString(cursor.getColumnIndex("seq"));
					String title	=	cursor.getString(cursor.getColumnIndex("title"));
					int qtime		=	cursor.getInt(cursor.getColumnIndex("qtime"));
					int wait_time	=	cursor.getInt(cursor.getColumnIndex("wait_time"));
					int isAdmin		=	cursor.getInt(cursor.getColumnIndex("isAdmin"));
					String language =	cursor.getString(cursor.getColumnIndex("language"));
					
					daoPracticeInterviewCategory3.setCode(code);
					daoPracticeInterviewCategory3.setTypeName(title);
					daoPracticeInterviewCategory3.setQtime(qtime);
					daoPracticeInterviewCategory3.setWait_time(wait_time);
					daoPracticeInterviewCategory3.setLanguage(language);
					
					// Only a stored 1 counts as admin. A 0, any other number, or a null read by
					// getInt as 0 gives false.
					if(isAdmin == 1)
						daoPracticeInterviewCategory3.setAdmin(true);
					else
						daoPracticeInterviewCategory3.setAdmin(false);
					
					list.add(daoPracticeInterviewCategory3);
				}while(cursor.moveToNext());
				
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		return list;
	}
	
	/**
	 * Same mapping as fetchAllSelectedQuestionData, applied to the created_question table that
	 * insertCreatedQuestion fills.
	 */
	public synchronized ArrayList<DaoPracticeInterviewCategory3> fetchAllCreatedQuestionData() {
	
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoPracticeInterviewCategory3> list = new ArrayList<DaoPracticeInterviewCategory3>();	
		
		String query = "select * from created_question";
		
		Cursor cursor = selfviewDatabase.rawQuery(query , null);
				
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoPracticeInterviewCategory3 daoPracticeInterviewCategory3 = new DaoPracticeInterviewCategory3();
					
					String code			=	cursor.getString(cursor.getColumnIndex("seq"));
					String title		=	cursor.getString(cursor.getColumnIndex("title"));
					int qtime			=	cursor.getInt(cursor.getColumnIndex("qtime"));
					int wait_time		=	cursor.getInt(cursor.getColumnIndex("wait_time"));
					int isAdmin			=	cursor.getInt(cursor.getColumnIndex("isAdmin"));
					String language		=	cursor.getString(cursor.getColumnIndex("language"));
					
					daoPracticeInterviewCategory3.setCode(code);
					daoPracticeInterviewCategory3.setTypeName(title);
					daoPracticeInterviewCategory3.setQtime(qtime);
					daoPracticeInterviewCategory3.setWait_time(wait_time);
					daoPracticeInterviewCategory3.setLanguage(language);
					
					if(isAdmin == 1)
						daoPracticeInterviewCategory3.setAdmin(true);
					else
						daoPracticeInterviewCategory3.setAdmin(false);
					
					list.add(daoPracticeInterviewCategory3);
				}while(cursor.moveToNext());
				
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		return list;
	}
	
	//========================PRACTICE INTERVIEW RECENT MODIFY ELEMENT===========================
	public synchronized ArrayList<DaoRecentSearches> fetchAllRecentSearches(String memberSeq) {
		
		// Returns one member's rows from tb_recent_searches. _date is compared as stored, so
		// newest-first holds only when the stored date strings sort in time order.
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoRecentSearches> list = new ArrayList<DaoRecentSearches>();	
		
		String query = "select * from tb_recent_searches where _memberseq=? order by _date desc";
		
		// A null memberSeq becomes the text "null" and matches only rows stored with that text.
		Cursor cursor = selfviewDatabase.rawQuery(query , new String[] { String.valueOf(memberSeq) });
		Log2.i("version:"+selfviewDatabase.getVersion());
				
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoRecentSearches daoRecentSearches = new DaoRecentSearches();

					String id		= 	cursor.getString(cursor.getColumnIndex("_id"));
					String searches = 	cursor.getString(cursor.getColumnIndex("_searches"));
					String date	 	= 	cursor.getString(cursor.getColumnIndex("_date"));
					String membersq = 	cursor.getString(cursor.getColumnIndex("_memberseq"));
					
					daoRecentSearches.setId(id);
					daoRecentSearches.setSearches(searches);
					daoRecentSearches.setDate(date);
					daoRecentSearches.setMemberSeq(membersq);
					
					list.add(daoRecentSearches);
				}while(cursor.moveToNext());
				
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		return list;
	}
	
	public synchronized ArrayList<DaoRecentSearches> fetchAllRecentSearchesInterviewClassroom(String memberSeq) {
		
		// Same as fetchAllRecentSearches, but reads tb_recent_searches_interviewclassroom, which
		// insertSearchesInterviewClassroom and updateSearchesInterviewClassroom maintain.
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoRecentSearches> list = new ArrayList<DaoRecentSearches>();	
		
		String query = "select * from tb_recent_searches_interviewclassroom where _memberseq=? order by _date desc";
		
		Cursor cursor = selfviewDatabase.rawQuery(query , new String[] { String.valueOf(memberSeq) });
		Log2.i("version:"+selfviewDatabase.getVersion());
				
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoRecentSearches daoRecentSearches = new DaoRecentSearches();

					String id		= 	cursor.getString(cursor.getColumnIndex("_id"));
					String searches = 	cursor.getString(cursor.getColumnIndex("_searches"));
					String date	 	= 	cursor.getString(cursor.getColumnIndex("_date"));
					String membersq = 	cursor.getString(cursor.getColumnIndex("_memberseq"));
					
					daoRecentSearches.setId(id);
					daoRecentSearches.setSearches(searches);
					daoRecentSearches.setDate(date);
					daoRecentSearches.setMemberSeq(membersq);
					
					list.add(daoRecentSearches);
				}while(cursor.moveToNext());
				
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		return list;
	}
	
	public synchronized ArrayList<DaoRecentSearches> fetchAllRecentSearchesCompany(String memberSeq) {
		
		// Same as fetchAllRecentSearches, but reads tb_recent_company, the table written by
		// insertSearchesCompany.
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return null;
			}
		}
		
		ArrayList<DaoRecentSearches> list = new ArrayList<DaoRecentSearches>();	
		
		String query = "select * from tb_recent_company where _memberseq=? order by _date desc";
		
		Cursor cursor = selfviewDatabase.rawQuery(query , new String[] { String.valueOf(memberSeq) });
		Log2.i("version:"+selfviewDatabase.getVersion());
				
		if(cursor != null && cursor.moveToFirst()){
			try {
				do {
					DaoRecentSearches daoRecentSearches = new DaoRecentSearches();

					String id		= 	cursor.getString(cursor.getColumnIndex("_id"));
					String searches = 	cursor.getString(cursor.getColumnIndex("_searches"));
					String date	 	= 	cursor.getString(cursor.getColumnIndex("_date"));
					String membersq = 	cursor.getString(cursor.getColumnIndex("_memberseq"));
					
					daoRecentSearches.setId(id);
					daoRecentSearches.setSearches(searches);
					daoRecentSearches.setDate(date);
					daoRecentSearches.setMemberSeq(membersq);
					
					list.add(daoRecentSearches);
				}while(cursor.moveToNext());
				
				cursor.close();
				
			}
			catch(Exception e) {	e.printStackTrace();	}
			finally {				close();			}
		}
		else {	cursor.close();	close();	}
		
		return list;
	}

	/**
	 * Appends one row to selected_question. isAdmin is stored as an int that
	 * fetchAllSelectedQuestionData maps back, with only 1 meaning true. A constraint failure makes
	 * insertOrThrow throw an SQLException, which is printed and not reported to the caller. The
	 * finally block always closes the database.
	 */
	public synchronized void insertSelectedQuestion(String seq, String title, int qtime, int wait_time, int isAdmin, String language) {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		long id = 0L;
		
		try{
			ContentValues values = new ContentValues();
			values.put("seq",seq);
			values.put("title", title);
			values.put("qtime", qtime);
			values.put("wait_time", wait_time);
			values.put("isAdmin", isAdmin);
			values.put("language", language);
			
			Log2.i("qtime:"+qtime);
			Log2.i("wait_time:"+wait_time);
			
			// The returned row id is only logged. The method is void, so a caller cannot learn the
			// id or whether the insert succeeded.
			id = selfviewDatabase.insertOrThrow("selected_question", null, values);
			
			Log2.i("insertOrThrow id:"+id);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	/**
	 * Same as insertSelectedQuestion, but the row goes to created_question, which
	 * fetchAllCreatedQuestionData reads and deleteCreatedQuestion and clearCreatedQuestion remove.
	 */
	public synchronized void insertCreatedQuestion(String seq, String title, int qtime, int wait_time, int isAdmin, String language) {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		long id = 0L;
		
		try{
			ContentValues values = new ContentValues();
			values.put("seq",seq);
			values.put("title", title);
			values.put("qtime", qtime);
			values.put("wait_time", wait_time);
			values.put("isAdmin", isAdmin);
			values.put("language", language);
			
			Log2.i("qtime:"+qtime);
			Log2.i("wait_time:"+wait_time);
			
			id = selfviewDatabase.insertOrThrow("created_question", null, values);
			
			Log2.i("insertOrThrow id:"+id);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	/**
	 * Does not check for an existing row with the same text, so saving a search twice gives two
	 * rows unless the caller refreshes the old one through updateSearches. _id is left out of the
	 * values, so the table supplies it.
	 */
	public synchronized void insertSearches(String searches, String date, String memberseq) {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		long id = 0L;
		
		try{
			ContentValues values = new ContentValues();
			values.put("_searches",searches);
			values.put("_date", date);
			values.put("_memberseq", memberseq);
			
			id = selfviewDatabase.insertOrThrow("tb_recent_searches", null, values);
			
			Log2.i("insertOrThrow id:"+id);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	/**
	 * Same insert as insertSearches, into tb_recent_searches_interviewclassroom.
	 */
	public synchronized void insertSearchesInterviewClassroom(String searches, String date, String memberseq) {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		long id = 0L;
		
		try{
			ContentValues values = new ContentValues();
			values.put("_searches",searches);
			values.put("_date", date);
			values.put("_memberseq", memberseq);
			
			id = selfviewDatabase.insertOrThrow("tb_recent_searches_interviewclassroom", null, values);
			
			Log2.i("insertOrThrow id:"+id);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	/**
	 * Same insert as insertSearches, into tb_recent_company.
	 */
	public synchronized void insertSearchesCompany(String searches, String date, String memberseq) {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		long id = 0L;
		
		try{
			ContentValues values = new ContentValues();
			values.put("_searches",searches);
			values.put("_date", date);
			values.put("_memberseq", memberseq);
			
			id = selfviewDatabase.insertOrThrow("tb_recent_company", null, values);
			
			Log2.i("insertOrThrow id:"+id);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	/**
	 * Refreshes only _date on the row with this _id. A non-matching id affects 0 rows, which is
	 * only logged. A null _id cannot be bound as an argument, and the resulting exception is only
	 * printed.
	 */
	public synchronized void updateSearches(String _id, String date) {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		int numberOfRowsAffected = 0;
		
		try{
			ContentValues values = new ContentValues();
			values.put("_date", date);
			
			numberOfRowsAffected = selfviewDatabase.update("tb_recent_searches", values, "_id=?",	new String[] { _id }			);
			
			Log2.i("numberOfRowsAffected:"+numberOfRowsAffected);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	/**
	 * Same date refresh as updateSearches, on tb_recent_searches_interviewclassroom.
	 */
	public synchronized void updateSearchesInterviewClassroom(String _id, String date) {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		int numberOfRowsAffected = 0;
		
		try{
			ContentValues values = new ContentValues();
			values.put("_date", date);
			
			numberOfRowsAffected = selfviewDatabase.update("tb_recent_searches_interviewclassroom", values, "_id=?",	new String[] { _id }			);
			
			Log2.i("numberOfRowsAffected:"+numberOfRowsAffected);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	/**
	 * Same date refresh as updateSearches, on tb_recent_company.
	 */
	public synchronized void updateSearchesCompany(String _id, String date) {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		int numberOfRowsAffected = 0;
		
		try{
			ContentValues values = new ContentValues();
			values.put("_date", date);
			
			numberOfRowsAffected = selfviewDatabase.update("tb_recent_company", values, "_id=?",	new String[] { _id }			);
			
			Log2.i("numberOfRowsAffected:"+numberOfRowsAffected);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}

	/**
	 * Removes every row whose seq matches. If a question was inserted twice, both copies go.
	 */
	public synchronized void deleteSelectedQuestion(String seq) {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		int numberOfRowsAffected = 0;
		
		try {			
			numberOfRowsAffected = selfviewDatabase.delete("selected_question","seq=?" ,	new String[] { seq }			);
			Log2.i("affected row Count:"+numberOfRowsAffected);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	/**
	 * Same removal as deleteSelectedQuestion, applied to created_question.
	 */
	public synchronized void deleteCreatedQuestion(String seq) {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		int numberOfRowsAffected = 0;
		
		try {			
			numberOfRowsAffected = selfviewDatabase.delete("created_question","seq=?" ,	new String[] { seq }			);
			Log2.i("affected row Count:"+numberOfRowsAffected);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}	
	
	/**
	 * Removes the single recent-search row with this _id from tb_recent_searches. Other members'
	 * rows are unaffected because _id identifies one row.
	 */
	public synchronized void deleteSearches(String _id) {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		int numberOfRowsAffected = 0;
		
		try{
			
			numberOfRowsAffected = selfviewDatabase.delete("tb_recent_searches","_id=?"		,	new String[] { _id }			);
			Log2.i("affected row Count:"+numberOfRowsAffected);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	/**
	 * Same removal by _id as deleteSearches, on tb_recent_searches_interviewclassroom.
	 */
	public synchronized void deleteSearchesInterviewClassroom(String _id) {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		int numberOfRowsAffected = 0;
		
		try{
			
			numberOfRowsAffected = selfviewDatabase.delete("tb_recent_searches_interviewclassroom","_id=?"		,	new String[] { _id }			);
			Log2.i("affected row Count:"+numberOfRowsAffected);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	/**
	 * Same removal by _id as deleteSearches, on tb_recent_company.
	 */
	public synchronized void deleteSearchesCompany(String _id) {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		int numberOfRowsAffected = 0;
		
		try{
			
			numberOfRowsAffected = selfviewDatabase.delete("tb_recent_company","_id=?"		,	new String[] { _id }			);
			Log2.i("affected row Count:"+numberOfRowsAffected);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	/**
	 * A null where clause removes every row in selected_question, for all members and languages.
	 */
	public synchronized void clearSelectedQuestion() {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		int numberOfRowsAffected = 0;
		
		try{
			
			// With a null where clause, SQLiteDatabase.delete reports 0 rather than the number of
			// rows removed, so the logged count stays 0.
			numberOfRowsAffected = selfviewDatabase.delete("selected_question",null, null);
			Log2.i("affected row Count:"+numberOfRowsAffected);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	/**
	 * Empties created_question. As in clearSelectedQuestion, the logged count is 0 because no
	 * where clause is passed.
	 */
	public synchronized void clearCreatedQuestion() {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		int numberOfRowsAffected = 0;
		
		try{
			
			numberOfRowsAffected = selfviewDatabase.delete("created_question",null, null);
			Log2.i("affected row Count:"+numberOfRowsAffected);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}

	/**
	 * Removes only this member's rows from tb_recent_searches. A null memberseq cannot be bound,
	 * so the exception is printed and nothing is deleted.
	 */
	public synchronized void clearRecentSearches(String memberseq) {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		int numberOfRowsAffected = 0;
		
		try{
			
			numberOfRowsAffected = selfviewDatabase.delete("tb_recent_searches","_memberseq=?",new String[] { memberseq }	);
			Log2.i("affected row Count:"+numberOfRowsAffected);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	/**
	 * Member-scoped clear, as in clearRecentSearches, on tb_recent_searches_interviewclassroom.
	 */
	public synchronized void clearRecentSearchesInterviewClassroom(String memberseq) {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		int numberOfRowsAffected = 0;
		
		try{
			
			numberOfRowsAffected = selfviewDatabase.delete("tb_recent_searches_interviewclassroom","_memberseq=?",new String[] { memberseq }	);
			Log2.i("affected row Count:"+numberOfRowsAffected);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
	/**
	 * Member-scoped clear, as in clearRecentSearches, on tb_recent_company. Like every write here,
	 * the finally block closes the database even when the delete throws.
	 */
	public synchronized void clearRecentSearchesCompany(String memberseq) {
		
		if(selfviewDatabase == null) {
			if(!openDatabase()) {
				return;
			}
		}
		
		int numberOfRowsAffected = 0;
		
		try{
			
			numberOfRowsAffected = selfviewDatabase.delete("tb_recent_company","_memberseq=?",new String[] { memberseq }	);
			Log2.i("affected row Count:"+numberOfRowsAffected);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
	}
	
}
