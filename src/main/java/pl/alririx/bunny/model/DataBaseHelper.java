/*
 * Keeps a prepackaged SQLite file of worlds and levels in the app's database folder. It copies the
 * file from assets when it is missing or when the version stored in shared preferences differs
 * from the resource version, and carries player progress across the copy: createDataBase reads
 * progress with getWorlds, overwrites the file, then writes it back with saveStateData. Every
 * query method opens the shared dataBase handle itself and closes it before returning. getWorlds
 * also works out availability, which depends on the previous world or level.
 */
package pl.alririx.bunny.model;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import pl.alririx.bunny.R;
import pl.alririx.bunny.model.levels.LevelVO;
import pl.alririx.bunny.model.levels.WorldVO;

public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * Static and reset by every constructor call to the parent folder of the app's database path
	 * plus a trailing slash.
	 */
	private static String DB_PATH;
	private static String DB_NAME = "bunny.sqlite";
	private SQLiteDatabase dataBase; 
	/**
	 * When false, createDataBase recopies the asset even if the file exists and its version
	 * matches.
	 */
	private boolean dataBaseValid = true;
	private final Context context;
	private static final String DATABASE_VERSION_NAME = "database_version";
	
	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
		DB_PATH = getContext().getDatabasePath(DB_NAME).getParent() + "/";
	}
	
	/**
	 * Acts only when checkDataBase reports the file missing or outdated. It copies, opens the
	 * result to verify it, and on a failed copy or open invalidates and copies once more; a failed
	 * consistency check also forces another copy.
	 */
	public void createDatabaseIfNeeded() {
		boolean copiedSuccessfully;
		boolean consistent;
		if(!checkDataBase()) {
			copiedSuccessfully = createDataBase();
			try {
				openDataBase();
			} catch(SQLException  e) {
				// A file that cannot be opened read-write is handled the same way as a failed
				// copy.
				copiedSuccessfully = false;
			}
			if(!copiedSuccessfully) {
				invalidateDataBase();
				createDataBase();
			}
			consistent = checkDataConsistency();
			if(!consistent)
			{
				invalidateDataBase();
				createDataBase();
			}
		}
	}
	
	/**
	 * Returns true at once when the file is present, its version matches and it has not been
	 * invalidated. Otherwise getReadableDatabase makes the helper create its database file first,
	 * so the databases folder exists before copyDataBase writes into it.
	 */
	public boolean createDataBase() {
		boolean dbExist = checkDataBase();

		if(dbExist && dataBaseValid) { // already created and is valid
			return true;
		} else {//if not exists or not valid
			this.getReadableDatabase();
			try {
				// Progress must be read from the old file before copyDataBase overwrites it, and
				// written back only afterwards.
				ArrayList<WorldVO> data = getWorlds();
				copyDataBase();
				saveStateData(data);
				// Storing the resource version makes checkIfNeedUpdate stop reporting an update on
				// later launches.
				SharedPreferencesFacade.putInt(DATABASE_VERSION_NAME, getContext().getResources().getInteger(R.integer.database_version));
				dataBaseValid = true;
				return true;
			} catch(IOException e) {
				return false;
			}
		}
	}
	
	public boolean checkDataBase() {
		File dbFile = new File(DB_PATH + DB_NAME);
		boolean dbExist = dbFile.exists();
		dbExist = dbExist && !checkIfNeedUpdate();
		return dbExist;
	}

	/**
	 * A missing stored version, as on first launch, counts as needing an update.
	 */
	private boolean checkIfNeedUpdate() {
		if(SharedPreferencesFacade.contains(DATABASE_VERSION_NAME)){
			int assetsDataBaseVersion = getContext().getResources().getInteger(R.integer.database_version);
			int localFileVersion = SharedPreferencesFacade.getInt(DATABASE_VERSION_NAME, 0);
			return localFileVersion != assetsDataBaseVersion;
		}
		return true;
	}

	/**
	 * Streams the asset into the target file in 1024-byte chunks and replaces any existing file;
	 * the loop ends once read returns 0 or -1.
	 */
	private void copyDataBase() throws IOException {
		InputStream myInput = context.getAssets().open(DB_NAME);
 
		String outFileName = DB_PATH + DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);

		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
		}
 
		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Reuses an already open handle and opens a new read-write one only when there is none.
	 */
	public void openDataBase() throws SQLException {
		if(dataBase == null || !dataBase.isOpen()){
			String myPath = DB_PATH + DB_NAME;
			dataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		}
	}
	
	/**
	 * Closes the directly opened handle as well as any handle the base helper holds.
	 */
	@Override
	public synchronized void close() {
		if(dataBase != null)
			dataBase.close();
    	super.close();
	}
	
	private boolean checkDataConsistency() {
		//TODO implement
		return true;
	}

	public void invalidateDataBase() {
		dataBaseValid = false;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	private Context getContext() {
        return context;
    }

	private static final String WORLDS = "worlds";
	private static final String LEVELS = "levels";
	
	/**
	 * Levels are queried by world_id equal to the loop index i, not the world's _id. Level rows
	 * must therefore number their worlds 0, 1, 2… in the same order as worlds sorted by _id.
	 */
	public ArrayList<WorldVO> getWorlds() {
		openDataBase();
		ArrayList<WorldVO> worlds = new ArrayList<WorldVO>();
		try {
			String query = "SELECT _id, name, price, state FROM " + WORLDS + " ORDER BY _id";
			Cursor worldsCursor = dataBase.rawQuery(query, new String[]{});
			int numWorlds = worldsCursor.getCount();
			worldsCursor.moveToFirst();
			// Holds the previous world's state flag, so the first world can always be bought.
			boolean worldAvailable = true;
			for(int i = 0; i < numWorlds; ++i) {
				query = "SELECT _id, name, build, max_stars, collected_stars, best_time, state, num_tutorials FROM " + LEVELS +" WHERE world_id=? ORDER BY _id, position";
				Cursor levelsCursor = dataBase.rawQuery(query, new String[]{String.valueOf(i)});
				int numLevels = levelsCursor.getCount();
				ArrayList<LevelVO> levels = new ArrayList<LevelVO>();
				// Example: world states 1, 0, 0 give canBeBought true, true, false and available
				// true, false, false.
				boolean canBeBought = worldAvailable;
				worldAvailable = worldsCursor.getInt(3)>0?true:false;
				int levelsCompleted = 0;
				int maxStars = 0;
				int collectedStars = 0;
				// The first level of every world is available; each later one is available when
				// the previous level's state is not STATE_NEVER_COMPLETED.
				boolean levelAvailable = true;
				levelsCursor.moveToFirst();
				for(int j = 0; j < numLevels; ++j) {
					int levelMaxStars = levelsCursor.getInt(3);
					int levelCollectedStars = levelsCursor.getInt(4);
					int levelState = levelsCursor.getInt(6);
					
					// Star totals include every level, whatever its state.
					maxStars += levelMaxStars;
					collectedStars += levelCollectedStars;
					
					// Arguments follow the column order: id, position j, name, state,
					// availability, max stars, collected stars, best time, tutorial count, then
					// the build text.
					levels.add(new LevelVO(levelsCursor.getInt(0), j, levelsCursor.getString(1), levelState, 
											levelAvailable, levelMaxStars, levelCollectedStars, levelsCursor.getInt(5), levelsCursor.getInt(7), levelsCursor.getString(2)));
					levelAvailable = levelState!=LevelVO.STATE_NEVER_COMPLETED?true:false;
					if(levelState == LevelVO.STATE_COMPLETED)
						++levelsCompleted;
					levelsCursor.moveToNext();
				}
				levelsCursor.close();
				WorldVO worldVO = new WorldVO(worldsCursor.getInt(0), worldsCursor.getString(1), worldsCursor.getInt(2), 
						levels, worldAvailable, canBeBought, levelsCompleted, maxStars, collectedStars);
				
				worlds.add(worldVO);
				worldsCursor.moveToNext();
			}
			worldsCursor.close();
		} catch(SQLException e) {
			Log.d("bunny", "DataBaseHelper.getWorlds(), error: " + e.toString());
		}

		// Closes the handle after each call, so the next method reopens it.
		close();

		return worlds;
	}
	
	/**
	 * Field values are concatenated straight into the UPDATE text and matched by level _id.
	 */
	public void saveLevel(LevelVO levelVO) {
		openDataBase();
		
		String query = "UPDATE " +  LEVELS + 
						" SET collected_stars=" + levelVO.collectedStars +
						", best_time=" + levelVO.bestTime +
						", state=" + levelVO.state +
						" WHERE _id=" + levelVO.id;

		dataBase.execSQL(query);

		close();
	}

	/**
	 * Availability is stored in the state column as 1 or 0.
	 */
	public void saveWorld(WorldVO worldVO) {
		openDataBase();
		
		String query = "UPDATE " +  WORLDS + 
						" SET state=" + (worldVO.available?1:0) +
						" WHERE _id=" + worldVO.id;

		dataBase.execSQL(query);
		
		close();
	}
	
	/**
	 * Builds one CASE update for worlds and one for levels. Example: worlds with ids 0 and 1,
	 * available true and false, give "UPDATE worlds SET state = CASE _id WHEN 0 THEN 1 WHEN 1 THEN
	 * 0 END WHERE _id IN (0,1)". Only levels whose state is not STATE_NEVER_COMPLETED are carried
	 * over.
	 */
	private void saveStateData(ArrayList<WorldVO> worlds) {
		openDataBase();
		String worldsQuery = "UPDATE " +  WORLDS + " SET state = CASE _id ";
		String worldIds = "END WHERE _id IN (";
		String levelsStartQuery = "UPDATE " +  LEVELS + " SET ";
		String levelsBestTimeQuery = "best_time = CASE _id ";
		String levelsCollectedStarsQuery = "collected_stars = CASE _id ";
		String levelsStateQuery = "state = CASE _id ";
		String levelIds = "WHERE _id IN (";
		
		int numWorlds = worlds.size();
		int sumLevels = 0;
		for(int i = 0; i < numWorlds; ++i) {
			WorldVO worldVO = worlds.get(i);
			worldsQuery += "WHEN " + worlds.get(i).id + " THEN " + (worldVO.available?1:0) + " ";
			worldIds += worldVO.id + ",";
			int numLevels = worldVO.levels.size();
			for(int j = 0; j < numLevels; ++j) {
				LevelVO levelVO = worldVO.levels.get(j);
				if(levelVO.state!=LevelVO.STATE_NEVER_COMPLETED) {
					levelsBestTimeQuery += "WHEN " + levelVO.id + " THEN " + levelVO.bestTime + " ";
					levelsCollectedStarsQuery += "WHEN " + levelVO.id + " THEN " + levelVO.collectedStars + " ";
					levelsStateQuery += "WHEN " + levelVO.id + " THEN " + levelVO.state + " ";
					levelIds += levelVO.id + ",";
					++sumLevels;
				}
			}
		}
		// Drops the trailing comma before closing the id list.
		worldIds = worldIds.substring(0, worldIds.length()-1);
		worldIds = worldIds + ")";
		levelsBestTimeQuery += "END, ";
		levelsCollectedStarsQuery += "END, ";
		levelsStateQuery += "END ";
		levelIds = levelIds.substring(0, levelIds.length()-1);
		levelIds = levelIds + ")";
		
		// Each statement has its own try, so a failed world update still lets the level update
		// run.
		try {
			dataBase.execSQL(worldsQuery + worldIds);
		} catch(SQLException e) {
			Log.d("bunny", "DataBaseHelper.saveStateData(), error: " + e.toString());
		}
		// With no levels carried over, the level update is not run at all.
		if(sumLevels>0)
			try {
				dataBase.execSQL(levelsStartQuery + levelsBestTimeQuery + levelsCollectedStarsQuery + levelsStateQuery + levelIds);
			} catch(SQLException e) {
				Log.d("bunny", "DataBaseHelper.saveStateData(), error: " + e.toString());
			}

		close();
	}

	/**
	 * Moves every level with state 0 to state 2 and sets every world's state to 1.
	 */
	public void unlockAllLevels() {
		openDataBase();
		
		String query = "UPDATE " +  LEVELS + " SET state=" + 2 +
						" WHERE state=" + 0;
		dataBase.execSQL(query);
		query = "UPDATE " +  WORLDS + " SET state=" + 1;
		dataBase.execSQL(query);

		close();
	}
	
	/**
	 * Zeroes state and collected stars of all levels but leaves best times. Worlds with _id above
	 * 0 get state 0, so the first world keeps its state.
	 */
	public void resetLevels() {
		openDataBase();

		String query = "UPDATE " +  LEVELS + " SET state=" + 0 + 
						", collected_stars=" + 0;
		dataBase.execSQL(query);
		query = "UPDATE " +  WORLDS + " SET state=" + 0 +
						" WHERE _id>" + 0;
		dataBase.execSQL(query);
		
		close();
	}

}
