/*
 * Saves the game's static state to one SQLite database and reads it back. That state covers
 * profile counters and flags, guns and accessories, collection items, reward and mission rows, the
 * tb_ba row held by PlayerSlotStore, the tp02 settings row and the stage list. open must run
 * first, because every other method uses the shared static handle. initDefaults then seeds each
 * empty table from whatever the in-memory holders currently contain. Save methods build
 * ContentValues from static fields of PlayerProfile, GunManager, WeaponCatalog and similar holders
 * and update a known row. Load methods read the first row, or every row, and assign the parsed
 * values straight back into those fields.
 */
package com.solbelor.strikeforce2.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solbelor.strikeforce2.battle.LevelConfig;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.boxmenu.PlayerSlotStore;
import com.solbelor.strikeforce2.collection.CollectionConfig;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.util.ValueCodec;
import com.solbelor.strikeforce2.weapon.GunData;
import com.solbelor.strikeforce2.equipment.Equipment;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.h.gun.WeaponCatalog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GameDatabase {
    /**
     * Shared handle for the whole class; it stays null until open runs, and every query, insert
     * and update below dereferences it without a check.
     */
    public static SQLiteDatabase database = null;

    /**
     * Creates the schema at version 2 and migrates version 1 files. SQLiteOpenHelper calls
     * onCreate or onUpgrade from getWritableDatabase inside open.
     */
    public static class DbOpenHelper extends SQLiteOpenHelper {

        public DbOpenHelper(Context context) {
            // The version number 2 passed here is what makes the framework call onUpgrade(db, 1,
            // 2) on a file created at version 1.
            super(context, "strikeforce.db", null, 2);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only the exact 1-to-2 step is handled; any other pair of versions leaves the schema
            // untouched.
            if (oldVersion == 1 && newVersion == 2) {
                DebugLog.logDefault("oldVersion " + oldVersion + " newVersion "
                        + newVersion);
                // The six added stage columns default to '0', so rows written under version 1 read
                // back as 0 through readIntColumn instead of falling to its defaults.
                db.execSQL("alter table stage  add column db13 TEXT default '0'");
                db.execSQL("alter table stage  add column  db14 TEXT default '0'");
                db.execSQL("alter table stage  add column  db15 TEXT default '0'");
                db.execSQL("alter table stage  add column  db16 TEXT default '0'");
                db.execSQL("alter table stage  add column  db17 TEXT default '0'");
                db.execSQL("alter table stage  add column  db18 TEXT default '0'");


            }

        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Tables are created only while GameData.enabled is set; otherwise a new file gets no
            // tables here, including the one from DatabaseSchema.createTableSql.
            if (GameData.enabled) {
                String sql = "create table tb_gun (db0 INTEGER PRIMARY KEY ,db1 TEXT ,"
                        + "db2 TEXT ,db3 TEXT,db4 TEXT)";
                db.execSQL(sql);

                sql = "create table tb_accessory (db0 INTEGER PRIMARY KEY ,db1 TEXT,"
                        + "db2 TEXT)";
                db.execSQL(sql);


                // The profile row gets its db0 from AUTOINCREMENT. applyProfile copies that id
                // into PlayerProfile.profileId, which saveProfile later uses to find the row.
                sql = "create table tb_profile (db0 INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "db1 TEXT ,db2 TEXT ,db3 TEXT ,db4 TEXT ,db5 TEXT ,"
                        + "db6 TEXT ,db7 TEXT ,db8 TEXT ,"
                        + "db10 TEXT ,db11 TEXT ,db9 TEXT ,"
                        + "db12 TEXT ,db13 TEXT ,db14 TEXT ,db15 TEXT ,"
                        + "db16 TEXT ,db17 TEXT ,db18 TEXT ,"
                        + "db19 TEXT ,db20 TEXT ,db21 TEXT ,"
                        + "db23 TEXT," + "db22 TEXT ," + "db24 TEXT ,"
                        + "db25 TEXT ,db26 TEXT ," + "db27 TEXT," + "db28 TEXT,"
                        + "db29 TEXT," + "db30 TEXT," + "db31 TEXT,"
                        + "db32 TEXT," + "db33 TEXT," + "db34 TEXT,"
                        + "db35 TEXT)";

                db.execSQL(sql);

                // Stages are keyed by a text uuid in db0, which updateStage and deleteStage match
                // on.
                sql = "create table stage ( db0 TEXT   PRIMARY KEY,"
                        + "db1 TEXT,db2 TEXT,db3 TEXT,db4  TEXT,db5 TEXT,db6 TEXT,db7  TEXT,db8 TEXT,db9 TEXT,"
                        + "db10 TEXT,db11 TEXT,"
                        + "db12 TEXT,"
                        + "db13 TEXT  ,db14 TEXT  ,db15 TEXT  ,db16 TEXT  ,db17 TEXT  ,db18 TEXT  )";
                db.execSQL(sql);


                // Collection ids follow group * 10 + item, e.g. group 2 item 3 is row 23, and db1
                // holds that item's count.
                sql = "create table tb_collection(db0 INTEGER PRIMARY KEY,"
                        + "db1 INTEGER)";
                db.execSQL(sql);


                // Reward rows pair an index in db0 with a state or value in db1.
                sql = "create table tb_reward(db0 INTEGER PRIMARY KEY,"
                        + "db1 INTEGER)";
                db.execSQL(sql);

                // Mission row 0 keeps a running count in db1 and a day of year in db2; row 1 keeps
                // an on/off flag in db1.
                sql = "create table tb_mission(db0 INTEGER PRIMARY KEY,"
                        + "db1 INTEGER,db2 INTEGER)";
                db.execSQL(sql);

                // tb_ba holds one row keyed by _id, filled and read by PlayerSlotStore;
                // saveBattleAchievements updates it where _id is "ba".
                sql = "create table tb_ba (_id TEXT PRIMARY KEY,a1 TEXT ,"
                        + "a2 TEXT ,a3 TEXT ,a4 TEXT ,a5 TEXT ,a6 TEXT ,"
                        + "a7 TEXT ,a8 TEXT ,a9 TEXT ,a10 TEXT)";

                db.execSQL(sql);

                // Executes the extra table definition held in DatabaseSchema.
                db.execSQL(DatabaseSchema.createTableSql);

            }
        }

    }


    /**
     * Opens the database lazily. The first call builds the helper and may run onCreate or
     * onUpgrade, and later calls reuse the same handle whatever Context they pass.
     */
    public static void open(Context context) {

        if (database == null) {
            database = new DbOpenHelper(context).getWritableDatabase();
        }


    }

    /**
     * Despite the name, this reports whether the table has at least one row. An empty table gives
     * false, and so does a missing one, because the query throws and the catch turns that into
     * false.
     */
    public static final boolean tableExists(String name) {
        boolean res = false;
        Cursor cursor = null;

        try {
            // A full select with no selection is enough, since only the row count matters.
            cursor = database.query(name, null, null, null, null, null, null);

            if (cursor != null && cursor.getCount() != 0) {
                res = true;
            }

        } catch (Exception e) {
            // Swallowing the exception is what lets initDefaults probe tables that may not exist
            // without aborting.
            e.printStackTrace();
            res = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    /**
     * Seeds every table that tableExists reports as empty, using the current static values of the
     * in-memory holders. Those holders must already be initialised, and open must have run.
     */
    public static final void initDefaults() {
        // The early return applies only when GameData.enabled is false and all six listed tables
        // have rows. When the flag is set, each table is checked individually below.
        if (!GameData.enabled && tableExists("tb_profile")
                && tableExists("tb_accessory") && tableExists("tb_gun")
                && tableExists("tb_collection") && tableExists("tb_mission") && tableExists("tb_reward")) {
            return;
        }

        // All seeding runs in one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row added in this call.
        database.beginTransaction();
        try {
            // A single profile row is inserted; its db0 comes from AUTOINCREMENT because
            // profileValues never puts db0.
            if (!tableExists("tb_profile")) {
                ContentValues values = profileValues();
                database.insert("tb_profile", null, values);
            }

            if (!tableExists("tb_accessory")) {
                // One accessory row per WeaponCatalog.allWeapons entry. Passing false to
                // accessoryValues makes it include each itemId as db0.
                for (int i = 0, iLen = WeaponCatalog.allWeapons.size(); i < iLen; i++) {
                    ContentValues values = accessoryValues(
                            WeaponCatalog.allWeapons.get(i), false);

                    database.insert("tb_accessory", null, values);
                }

            }

            // tp02 gets one row built from PlayerProfile.unlockedWeapons; saveSettings later
            // updates it by _id.
            if (!tableExists("tp02")) {
                ContentValues values = settingsValues();
                database.insert("tp02", null, values);
            }

            if (!tableExists("tb_collection")) {
                // Creates groupCount * itemsPerGroup rows. With 3 groups of 4 items, the ids are
                // 0-3, 10-13 and 20-23, each with a count of 0.
                for (int i = 0; i < CollectionConfig.groupCount; i++) {
                    for (int j = 0; j < CollectionConfig.itemsPerGroup; j++) {
                        ContentValues values = new ContentValues();
                        // The factor of 10 matches consumeCollectionGroup, which maps an id back
                        // to its group with index / 10.
                        values.put("db0", i * 10 + j);
                        values.put("db1", 0);
                        database.insert("tb_collection", null, values);
                    }
                }

            }

            if (!tableExists("tb_reward")) {
                // Rows 0 to 5 start at -1. getRewardValue reads rows 3 to 5 through its +3 offset,
                // and isRewardTwoClaimable treats -1 in row 2 as not claimable.
                for (int i = 0; i < 6; i++) {
                    ContentValues values = new ContentValues();
                    values.put("db0", i);
                    values.put("db1", -1);
                    database.insert("tb_reward", null, values);
                }

            }

            if (!tableExists("tb_mission")) {
                // Mission rows 0 and 1 start with a count of 0 and a flag of 0 respectively.
                for (int i = 0; i < 2; i++) {
                    ContentValues values = new ContentValues();
                    values.put("db0", i);
                    values.put("db1", 0);
                    values.put("db2", 0);
                    database.insert("tb_mission", null, values);
                }

            }

            if (!tableExists("tb_gun")) {
                // Checks slots 0 to 13 of GameData.unlocked, so that array and GunManager.guns
                // each need at least 14 entries. Only flagged guns get a row, and updateGun on any
                // other gun later matches no row and returns false.
                for (int i = 0; i < 14; i++) {
                    if (GameData.unlocked[i]) {
                        ContentValues values = gunValues(
                                GunManager.guns.get(i), false);
                        database.insert("tb_gun", null, values);
                    }

                }
            }

            // PlayerSlotStore supplies the whole tb_ba row, so whatever key it puts in its values
            // is the one saveBattleAchievements must match.
            if (!tableExists("tb_ba")) {
                ContentValues values = PlayerSlotStore.toContentValues();
                database.insert("tb_ba", null, values);

            }

            // Reached only when no insert threw; it commits every seeded table at once.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Reads reward row index + 3 and returns -1 when that row is absent. For example, index 0
     * reads row 3, the same row getRewardState(3) reads.
     */
    public static final int getRewardValue(int index) {
        int result = -1;
        int db0 = index + 3;

        Cursor cursor = database.rawQuery("SELECT * FROM tb_reward WHERE db0=?",
                new String[]{db0 + ""});

        // At most one row can match because db0 is the primary key.
        if (cursor.moveToNext()) {
            result = cursor.getInt(cursor.getColumnIndex("db1"));

        }

        cursor.close();
        return result;
    }

    /**
     * Writes value into row index + 3. It returns true unless update throws, even when no row
     * matched and nothing changed.
     */
    public static final boolean setRewardValue(int index, int value) {
        boolean res = true;
        int db0 = index + 3;

        ContentValues values = new ContentValues();

        values.put("db0", db0);
        values.put("db1", value);


        try {
            database.update("tb_reward", values, "db0=?", new String[]{db0 + ""});
        } catch (Exception e) {
            res = false;
            e.printStackTrace();
        }

        return res;
    }

    /**
     * True only when mission row 1 exists and its db1 is non-zero; a missing row counts as
     * inactive.
     */
    public static final boolean isMissionOneActive() {
        boolean res = true;

        Cursor cursor = database.rawQuery(
                "SELECT * FROM tb_mission WHERE db0=?",
                new String[]{"1"});

        if (cursor.moveToNext()) {
            int temp = cursor.getInt(cursor.getColumnIndex("db1"));
            cursor.close();
            if (temp == 0) {
                res = false;
            }

        } else {
            res = false;
            cursor.close();
        }

        return res;
    }

    /**
     * Overwrites mission row 1 with db1 set to 1 or 0 and db2 reset to 0. It returns true even if
     * the row is missing and nothing was updated.
     */
    public static final boolean setMissionOne(boolean flag) {
        boolean res = true;

        int db1 = 0;

        if (flag) {
            db1 = 1;
        }

        ContentValues values = new ContentValues();

        values.put("db0", 1);
        values.put("db1", db1);
        values.put("db2", 0);

        try {
            database.update("tb_mission", values, "db0=?",
                    new String[]{"1"});
        } catch (Exception e) {
            res = false;
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Returns db1 of mission row 0, or 0 when the row is absent.
     */
    public static final int getMissionZeroCount() {
        int result = 0;

        Cursor cursor = database.rawQuery(
                "SELECT * FROM tb_mission WHERE db0=?",
                new String[]{"0"});

        if (cursor.moveToNext()) {
            result = cursor.getInt(cursor.getColumnIndex("db1"));
            cursor.close();
        } else {
            cursor.close();
        }

        return result;
    }

    /**
     * Read-then-write: it takes the stored count, adds num and writes the sum back, stamping db2
     * with today's day of year (1 to 366). A count of 4 with num 2 stores 6.
     */
    public static final boolean addMissionProgress(int num) {
        boolean res = true;

        // The count is read in a separate query, not inside the update, so the sum depends on
        // nothing else writing row 0 between the two steps.
        int count = getMissionZeroCount();

        int db0 = 0;
        int db1 = count + num;
        // Stamps the local calendar's day of year at call time, so one call can stamp 365 and a
        // later one 1 across a year boundary.
        int db2 = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        ContentValues values = new ContentValues();

        values.put("db0", db0);
        values.put("db1", db1);
        values.put("db2", db2);

        try {
            database.update("tb_mission", values, "db0=?",
                    new String[]{"0"});
        } catch (Exception e) {
            res = false;
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Sets mission row 0 back to a count of 0 and stamps the current day of year in the same
     * update.
     */
    public static final boolean resetMissionProgress() {
        boolean res = true;

        int db0 = 0;
        int db1 = 0;
        int db2 = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        ContentValues values = new ContentValues();

        values.put("db0", db0);
        values.put("db1", db1);
        values.put("db2", db2);

        try {
            database.update("tb_mission", values, "db0=?",
                    new String[]{"0"});
        } catch (Exception e) {
            res = false;
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Delegates to addMissionProgress, so it raises the row 0 count by one rather than touching
     * row 1.
     */
    public static final boolean incrementMissionOne() {
        return addMissionProgress(1);
    }

    /**
     * True when reward row 2 holds a positive db1. Its seeded value of -1 and a missing row both
     * give false; markRewardTwo sets it to 1.
     */
    public static final boolean isRewardTwoClaimable() {

        Cursor cursor = database.rawQuery(
                "SELECT * FROM tb_reward WHERE db0=?",
                new String[]{"2"});


        if (cursor.moveToNext()) {
            int temp = cursor.getInt(cursor.getColumnIndex("db1"));
            cursor.close();
            // Only values above zero count; both 0 and the seeded -1 read as not claimable.
            if (temp > 0) {
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Sets reward row 2 to 1 so isRewardTwoClaimable starts returning true. It returns true unless
     * the update throws.
     */
    public static final boolean markRewardTwo() {
        boolean res = true;

        int db0 = 2;
        int db1 = 1;

        ContentValues values = new ContentValues();

        values.put("db0", db0);
        values.put("db1", db1);

        try {
            database.update("tb_reward", values, "db0=?",
                    new String[]{"2"});
        } catch (Exception e) {
            res = false;
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Reads reward row index directly, with no +3 offset. If the row is missing, it inserts it
     * with 0 and returns 0, so later setRewardState calls have a row to update.
     */
    public static final int getRewardState(int index) {
        int result = 0;

        Cursor cursor = database.rawQuery(
                "SELECT * FROM tb_reward WHERE db0=?", new String[]{"" + index});

        if (cursor.moveToNext()) {
            result = cursor.getInt(cursor.getColumnIndex("db1"));
            cursor.close();

        } else {
            // Creating the row here means a first read is enough to make an index writable through
            // update-only setters.
            ContentValues values = new ContentValues();

            values.put("db0", index);
            values.put("db1", 0);

            database.insert("tb_reward", null, values);
            cursor.close();
        }

        return result;
    }

    /**
     * Writes state to reward row index. Only the update path is used, so the row must already
     * exist, e.g. through initDefaults or getRewardState.
     */
    public static final boolean setRewardState(int index, int state) {
        boolean res = true;

        int db0 = index;
        int db1 = state;


        ContentValues values = new ContentValues();

        values.put("db0", db0);
        values.put("db1", db1);

        try {
            database.update("tb_reward", values, "db0=?", new String[]{index + ""});
        } catch (Exception e) {
            res = false;
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Returns the count for a collection id such as 23. An unknown id gets a new row with count 0,
     * which lets addCollection and removeCollection rely on update alone.
     */
    public static final int getCollectionCount(int index) {
        int result = 0;

        Cursor cursor = database.rawQuery(
                "SELECT * FROM tb_collection WHERE db0=?",
                new String[]{"" + index});

        if (cursor.moveToNext()) {
            result = cursor.getInt(cursor.getColumnIndex("db1"));
            cursor.close();

        } else {
            ContentValues values = new ContentValues();

            values.put("db0", index);
            values.put("db1", 0);

            database.insert("tb_collection", null, values);
            cursor.close();
        }


        return result;
    }

    /**
     * Adds count to one item and then tries to convert full sets in that item's group. A count of
     * zero or below instead calls removeCollection once per unit, e.g. -3 makes three calls.
     */
    public static final int addCollection(int index, int count) {
        int res = -1;

        // Negative counts return -1 without running a group conversion; consumeCollectionGroup
        // relies on this to take items away without recursing.
        if (count <= 0) {
            for (int i = count; i < 0; i++) {
                removeCollection(index);
            }

            return res;
        }

        ContentValues values = new ContentValues();

        try {

            // getCollectionCount creates a missing row before the update runs, so the update
            // always finds a row.
            int temp = getCollectionCount(index) + count;
            values.put("db1", temp);

            database.update("tb_collection", values, "db0=?",
                    new String[]{index + ""});

            // Returns the group number when a conversion happened and -1 otherwise. For example,
            // id 12 checks group 1, which is ids 10 to 13.
            res = consumeCollectionGroup(index / 10);

        } catch (Exception e) {
            e.printStackTrace();

        }


        return res;
    }

    /**
     * Lowers one item's count by exactly one through a read followed by an update, and returns
     * false only if either step throws.
     */
    public static final boolean removeCollection(int index) {
        boolean res = true;

        ContentValues values = new ContentValues();

        try {

            int temp = getCollectionCount(index) - 1;
            values.put("db1", temp);

            database.update("tb_collection", values, "db0=?",
                    new String[]{index + ""});

        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }


        return res;
    }

    // Turns full sets of the group's first three items into its fourth item.
    private static int consumeCollectionGroup(int index) {
        // The number of sets is the smallest of the first three counts, capped so the fourth item
        // stays at or below CollectionConfig.maxCount. With counts 4, 2 and 5, a fourth count of 1
        // and maxCount 2, the minimum 2 is capped to 1.
        int res = -1;

        int stageStart = 10 * index;
        int c0 = getCollectionCount(10 * index);
        int c1 = getCollectionCount(10 * index + 1);
        int c2 = getCollectionCount(10 * index + 2);
        int d0 = getCollectionCount(10 * index + 3);

        // These two comparisons leave c0 holding the minimum of the three input counts.
        if (c1 < c0) {
            c0 = c1;
        }

        if (c2 < c0) {
            c0 = c2;
        }


        if (c0 == 0) {
            return res;
        }


        // The cap can reduce c0 to 0, which the next check catches so no empty conversion runs.
        if (c0 + d0 > CollectionConfig.maxCount) {
            c0 = CollectionConfig.maxCount - d0;
        }

        if (c0 == 0) {
            return res;
        }

        // Negative counts make addCollection call removeCollection, which never enters this method
        // again.
        addCollection(stageStart, -c0);
        addCollection(stageStart + 1, -c0);
        addCollection(stageStart + 2, -c0);
        // Adding to the fourth item calls addCollection and so this method again. The inner call
        // returns -1, because one input now reaches 0, or the fourth item reaches maxCount when
        // the cap applied.
        addCollection(stageStart + 3, c0);

        return index;

    }

    /**
     * Writes one gun's magazine, reserve and flags. It returns true only when exactly one row with
     * gun.id was updated, so a gun that was never seeded reports false.
     */
    public static final boolean updateGun(GunData gun) {
        boolean res = true;

        ContentValues values = gunValues(gun, true);
        try {

            // Passing true to gunValues leaves db0 out of the values, so the update never changes
            // the key it matches on.
            if (1 != database.update("tb_gun", values, "db0=?",
                    new String[]{gun.id + ""})) {
                res = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }

        return res;
    }

    /**
     * Same pattern as updateGun for accessory rows keyed by itemId: true only when exactly one row
     * changed.
     */
    public static final boolean updateAccessory(Equipment equip) {
        boolean res = true;

        ContentValues values = accessoryValues(equip, true);
        try {

            if (1 != database.update("tb_accessory", values, "db0=?",
                    new String[]{equip.itemId + ""})) {
                res = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }

        return res;
    }

    /**
     * Builds a gun row with every value as text; booleans become "true" or "false". Passing false
     * adds db0 for inserts, and passing true leaves it out for updates.
     */
    private static final ContentValues gunValues(GunData gun,
                                                 boolean containDb0) {

        ContentValues values = new ContentValues();

        // The flag has inverted sense: db0 is written only when containDb0 is false.
        if (!containDb0) {
            values.put("db0", gun.id + "");
        }

        values.put("db1", gun.magazine + "");
        values.put("db2", gun.reserve + "");
        values.put("db3", gun.unlocked + "");
        values.put("db4", gun.equipped + "");

        return values;
    }

    /**
     * Accessory counterpart of gunValues with the same inverted flag: db0 is added only when
     * containDb0 is false.
     */
    private static final ContentValues accessoryValues(Equipment equip,
                                                       boolean containDb0) {

        ContentValues values = new ContentValues();

        if (!containDb0) {
            values.put("db0", equip.itemId + "");
        }

        values.put("db1", equip.unlocked + "");
        values.put("db2", equip.equipped + "");

        return values;
    }

    /**
     * Reads every gun row into a new array and then loads tb_ba into PlayerSlotStore. It returns
     * null if the query throws.
     */
    public static GunData[] loadGuns() {
        GunData[] result = null;
        Cursor cursor = null;

        try {
            cursor = database.query("tb_gun", null, null, null, null, null,
                    null);

            if (cursor != null) {
                cursor.moveToFirst();
                // The array size comes from the row count, and the loop steps the cursor once per
                // row, so index and cursor position stay in step.
                result = new GunData[cursor.getCount()];
                int index = 0;
                for (int i = 0; i < cursor.getCount(); i++) {
                    result[index] = new GunData();
                    // The numeric columns are TEXT, and getInt relies on SQLite converting the
                    // text back to a number.
                    result[index].id = cursor.getInt(cursor.getColumnIndex("db0"));
                    result[index].magazine = cursor.getInt(cursor
                            .getColumnIndex("db1"));
                    result[index].reserve = cursor.getInt(cursor
                            .getColumnIndex("db2"));
                    // gunValues stored booleans with + "", so parseBoolean turns "true" back into
                    // true and anything else into false.
                    result[index].unlocked = Boolean.parseBoolean(cursor
                            .getString(cursor.getColumnIndex("db3")));
                    result[index].equipped = Boolean.parseBoolean(cursor
                            .getString(cursor.getColumnIndex("db4")));

                    cursor.moveToNext();
                    index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // This runs even if the gun query failed, so the tb_ba state is refreshed on every load.
        loadBattleAchievements();
        return result;
    }

    /**
     * Reads every accessory row into a new array, or returns null if the query throws.
     */
    public static Equipment[] loadAccessories() {
        Equipment[] result = null;
        Cursor cursor = null;

        try {
            cursor = database.query("tb_accessory", null, null, null, null,
                    null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                result = new Equipment[cursor.getCount()];
                int index = 0;
                for (int i = 0; i < cursor.getCount(); i++) {
                    result[index] = new Equipment();
                    // db0 comes back as text and is parsed, so a non-numeric id throws here and
                    // the catch returns the partly filled array.
                    result[index].itemId = Integer.parseInt(cursor
                            .getString(cursor.getColumnIndex("db0")));
                    result[index].unlocked = Boolean.parseBoolean(cursor
                            .getString(cursor.getColumnIndex("db1")));
                    result[index].equipped = Boolean.parseBoolean(cursor
                            .getString(cursor.getColumnIndex("db2")));

                    cursor.moveToNext();
                    index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Persists the tb_ba state after first converting completed flag groups into gun unlocks. It
     * returns true only if exactly one row with _id "ba" was updated.
     */
    public static final boolean saveBattleAchievements() {
        boolean res = true;

        // Running this first means any gun it unlocks is written to tb_gun in the same save as the
        // flags.
        unlockAchievements();

        ContentValues values = PlayerSlotStore.toContentValues();
        try {

            // The row must already exist, as seeded by initDefaults, because this method only
            // updates.
            if (1 != database.update("tb_ba", values, "_id=?",
                    new String[]{"ba"})) {
                res = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }

        return res;
    }

    /**
     * Unlocks gun 12 when unlockFlags 0 to 4 are all set, and gun 13 when flags 5 to 9 are all
     * set. GunManager.findGunById must return a gun for both ids, or the field access throws.
     */
    public static void unlockAchievements() {
        GunData gun;
        gun = GunManager.findGunById(12);
        // The !gun.unlocked check makes a repeat call change nothing once the gun is unlocked.
        if (WeaponCatalog.unlockFlags[0] && WeaponCatalog.unlockFlags[1]
                && WeaponCatalog.unlockFlags[2] && WeaponCatalog.unlockFlags[3]
                && WeaponCatalog.unlockFlags[4] && !gun.unlocked) {
            gun.unlocked = true;

            // The tutorial flag is set and the profile saved only while the tutorial is still open
            // and GunManager reports exactly two unlocked guns at this point.
            if (!PlayerProfile.isTutorialDone
                    && GunManager.getUnlockedGuns().size() == 2) {
                PlayerProfile.isTutorialDone = true;
                saveProfile();

            }
            updateGun(gun);
        }

        // Same rule for the second group: all of flags 5 to 9 unlock gun 13.
        gun = GunManager.findGunById(13);
        if (WeaponCatalog.unlockFlags[5] && WeaponCatalog.unlockFlags[6]
                && WeaponCatalog.unlockFlags[7] && WeaponCatalog.unlockFlags[8]
                && WeaponCatalog.unlockFlags[9] && !gun.unlocked) {
            gun.unlocked = true;

            if (!PlayerProfile.isTutorialDone
                    && GunManager.getUnlockedGuns().size() == 2) {
                PlayerProfile.isTutorialDone = true;
                saveProfile();
            }
            updateGun(gun);
        }
    }

    /**
     * Loads tb_ba into PlayerSlotStore from the first row. An empty table leaves the cursor before
     * any row, so what happens next depends on PlayerSlotStore.fromCursor.
     */
    public static void loadBattleAchievements() {
        Cursor cursor = null;
        try {
            cursor = database.query("tb_ba", null, null, null, null, null, null);

            if (cursor != null) {
                // Only the first row is read; initDefaults inserts a single row.
                cursor.moveToFirst();
                PlayerSlotStore.fromCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Marks every flag of the first group, 0 to 4, and saves. The save runs unlockAchievements, so
     * gun 12 unlocks if it was still locked.
     */
    public static void completeGroupOne() {
        WeaponCatalog.unlockFlags[0] = true;
        WeaponCatalog.unlockFlags[1] = true;
        WeaponCatalog.unlockFlags[2] = true;
        WeaponCatalog.unlockFlags[3] = true;
        WeaponCatalog.unlockFlags[4] = true;

        // Saving right after setting the flags is what turns them into a gun unlock and writes
        // both.
        saveBattleAchievements();
    }

    /**
     * Marks flags 5 to 9 and saves, which unlocks gun 13 through unlockAchievements.
     */
    public static void completeGroupTwo() {
        WeaponCatalog.unlockFlags[5] = true;
        WeaponCatalog.unlockFlags[6] = true;
        WeaponCatalog.unlockFlags[7] = true;
        WeaponCatalog.unlockFlags[8] = true;
        WeaponCatalog.unlockFlags[9] = true;
        saveBattleAchievements();
    }

    // ////////////////////////////TableSettings/////////////////////////

    public static final void saveSettings() {
        // Writes all 22 unlockedWeapons entries to the tp02 row whose _id equals
        // PlayerProfile.selectedSlot; a slot with no row changes nothing.
        ContentValues values = settingsValues();
        try {
            // Exceptions are only printed, so callers get no signal that the write failed.
            database.update("tp02", values, "_id=?",
                    new String[]{PlayerProfile.selectedSlot + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the first tp02 row into PlayerProfile. On an empty table, reading the first column
     * throws, and the catch leaves the fields unchanged.
     */
    public static void loadSettings() {

        Cursor cursor = null;

        try {
            cursor = database.query("tp02", null, null, null, null, null, null);

            if (cursor != null) {
                // moveToFirst is needed before reading, because a fresh cursor sits before the
                // first row.
                cursor.moveToFirst();
                applySettings(cursor);


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Maps unlockedWeapons[0] to [21] onto DatabaseSchema.columnNames[0] to [21], encoding each
     * with ValueCodec. Both arrays need at least 22 entries.
     */
    private static final ContentValues settingsValues() {
        ContentValues values = new ContentValues();

        // applySettings decodes the same 22 columns in the same order, so the count here and there
        // must match.
        for (int i = 0; i < 22; i++) {
            values.put(DatabaseSchema.columnNames[i], ValueCodec.encode(PlayerProfile.unlockedWeapons[i]));
        }

        return values;
    }

    /**
     * Sets selectedSlot from the row's _id and decodes the 22 unlock flags. A later saveSettings
     * therefore targets the same row.
     */
    private static void applySettings(Cursor cursor) {
        PlayerProfile.selectedSlot = cursor.getInt(cursor
                .getColumnIndex("_id"));
        for (int i = 0; i < 22; i++) {
            PlayerProfile.unlockedWeapons[i] = ValueCodec.decode(cursor.getString(cursor
                    .getColumnIndex(DatabaseSchema.columnNames[i])));
        }
    }

    // //////////////////////////////TableProfile/////////////////////////

    public static final boolean saveProfile() {
        // Writes the profile to the row whose db0 equals PlayerProfile.profileId. It returns true
        // only when exactly one row changed.
        boolean res = true;

        ContentValues values = profileValues();

        try {

            // Diagnostic logging is tied to GameState.soundEnabled and does not affect what is
            // saved.
            if (GameState.soundEnabled) {
                Log.e("db", "updateProfile");
                PlayerProfile.logProfile();
            }

            // profileId is filled by applyProfile, so a save before loadProfile matches only if
            // profileId already holds the row's id.
            if (1 != database.update("tb_profile", values, "db0=?",
                    new String[]{PlayerProfile.profileId + ""})) {
                res = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }

        return res;
    }

    /**
     * Loads the first tb_profile row into PlayerProfile and GunManager.currentGunId. initDefaults
     * inserts only one row, so the first row is the profile.
     */
    public static void loadProfile() {
        Cursor cursor = null;
        try {
            cursor = database.query("tb_profile", null, null, null, null, null,
                    null);

            if (cursor != null) {
                // If a field fails to parse, applyProfile throws part way through. Fields before
                // that column keep the new values, and those after keep their old ones.
                cursor.moveToFirst();
                applyProfile(cursor);

                if (GameState.soundEnabled) {
                    Log.e("db", "getProfile");
                    PlayerProfile.logProfile();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds a profile row without db0, so an insert lets AUTOINCREMENT choose the id and an
     * update keeps it. Numbers are stored as text and flags through ValueCodec.
     */
    private static final ContentValues profileValues() {
        ContentValues values = new ContentValues();

        values.put("db1", PlayerProfile.gold + "");
        values.put("db2", PlayerProfile.cash + "");
        values.put("db3", PlayerProfile.killedEnemies + "");
        values.put("db4", PlayerProfile.bulletShots + "");
        values.put("db5", PlayerProfile.hitShots + "");
        values.put("db6", PlayerProfile.headShots + "");
        values.put("db7", PlayerProfile.experience + "");
        values.put("db8", PlayerProfile.died + "");
        values.put("db10", PlayerProfile.bloodBoxNum + "");
        values.put("db11", PlayerProfile.callNum + "");
        values.put("db9", PlayerProfile.totalMoney + "");
        values.put("db12", ValueCodec.encode(PlayerProfile.isBgMusicOn));
        values.put("db13", ValueCodec.encode(PlayerProfile.isEffectMusicOn));
        values.put("db14", ValueCodec.encode(PlayerProfile.isBloodEffectOn));
        values.put("db15", ValueCodec.encode(PlayerProfile.isRated));
        values.put("db16", ValueCodec.encode(PlayerProfile.isSignUp));
        values.put("db17", ValueCodec.encode(PlayerProfile.isBuyer));
        values.put("db18", PlayerProfile.roundIndex + "");
        values.put("db19", PlayerProfile.rankScore + "");
        values.put("db20", PlayerProfile.comboCount + "");
        values.put("db21", PlayerProfile.stageIndex + "");
        // Columns are matched by name, not by position. db23 holds the current gun id and db22 the
        // weapon level, as applyProfile expects.
        values.put("db23", GunManager.currentGunId + "");
        values.put("db22", PlayerProfile.weaponLevel + "");
        values.put("db24", PlayerProfile.rewardCount + "");
        values.put("db25", PlayerProfile.skillPoints + "");
        values.put("db26", PlayerProfile.ammoCount + "");
        // prefix is stored as is rather than through + "", so a null prefix is stored as NULL and
        // comes back as null.
        values.put("db27", PlayerProfile.prefix);
        values.put("db28", PlayerProfile.goldBonus + "");
        values.put("db29", ValueCodec.encode(PlayerProfile.isInitialized));
        values.put("db30", ValueCodec.encode(PlayerProfile.isTutorialDone));
        values.put("db31", PlayerProfile.missionProgress + "");
        values.put("db32", PlayerProfile.startLevel + "");
        values.put("db33", PlayerProfile.missionTotal + "");
        values.put("db34", ValueCodec.encode(PlayerProfile.isNotified));
        values.put("db35", ValueCodec.encode(PlayerProfile.isVip));

        return values;
    }

    /**
     * Reverses profileValues: text columns are parsed with Integer.parseInt, and flags are decoded
     * with ValueCodec. A NULL or non-numeric cell throws, which loadProfile catches.
     */
    private static void applyProfile(Cursor cursor) {
        // Remembering the row id here lets saveProfile update the same row later.
        PlayerProfile.profileId = cursor.getInt(cursor.getColumnIndex("db0"));
        // Most counters pass through clampNonNegative, so a stored "-5" loads as 0.
        PlayerProfile.gold = clampNonNegative(Integer.parseInt(cursor
                .getString(cursor.getColumnIndex("db1"))));
        PlayerProfile.cash = clampNonNegative(Integer.parseInt(cursor
                .getString(cursor.getColumnIndex("db2"))));
        PlayerProfile.killedEnemies = clampNonNegative(Integer.parseInt(cursor
                .getString(cursor.getColumnIndex("db3"))));
        PlayerProfile.bulletShots = clampNonNegative(Integer.parseInt(cursor
                .getString(cursor.getColumnIndex("db4"))));
        PlayerProfile.hitShots = clampNonNegative(Integer.parseInt(cursor
                .getString(cursor.getColumnIndex("db5"))));
        PlayerProfile.headShots = clampNonNegative(Integer.parseInt(cursor
                .getString(cursor.getColumnIndex("db6"))));
        PlayerProfile.experience = clampNonNegative(Integer.parseInt(cursor
                .getString(cursor.getColumnIndex("db7"))));
        PlayerProfile.died = clampNonNegative(Integer.parseInt(cursor
                .getString(cursor.getColumnIndex("db8"))));
        PlayerProfile.totalMoney = clampNonNegative(Integer.parseInt(cursor
                .getString(cursor.getColumnIndex("db9"))));
        PlayerProfile.bloodBoxNum = clampNonNegative(Integer.parseInt(cursor
                .getString(cursor.getColumnIndex("db10"))));
        PlayerProfile.callNum = clampNonNegative(Integer.parseInt(cursor
                .getString(cursor.getColumnIndex("db11"))));
        PlayerProfile.isBgMusicOn = ValueCodec.decode(cursor.getString(cursor
                .getColumnIndex("db12")));
        PlayerProfile.isEffectMusicOn = ValueCodec.decode(cursor
                .getString(cursor.getColumnIndex("db13")));
        PlayerProfile.isBloodEffectOn = ValueCodec.decode(cursor
                .getString(cursor.getColumnIndex("db14")));
        PlayerProfile.isRated = ValueCodec.decode(cursor.getString(cursor
                .getColumnIndex("db15")));
        PlayerProfile.isSignUp = ValueCodec.decode(cursor.getString(cursor
                .getColumnIndex("db16")));
        PlayerProfile.isBuyer = ValueCodec.decode(cursor.getString(cursor
                .getColumnIndex("db17")));
        // db18 to db21 and db23 are parsed without clamping, so negative stored values load
        // unchanged.
        PlayerProfile.roundIndex = Integer.parseInt(cursor.getString(cursor
                .getColumnIndex("db18")));
        PlayerProfile.rankScore = Integer.parseInt(cursor.getString(cursor
                .getColumnIndex("db19")));
        PlayerProfile.comboCount = Integer.parseInt(cursor.getString(cursor
                .getColumnIndex("db20")));
        PlayerProfile.stageIndex = Integer.parseInt(cursor.getString(cursor
                .getColumnIndex("db21")));
        GunManager.currentGunId = Integer.parseInt(cursor.getString(cursor
                .getColumnIndex("db23")));
        PlayerProfile.weaponLevel = clampNonNegative(Integer.parseInt(cursor
                .getString(cursor.getColumnIndex("db22"))));
        PlayerProfile.rewardCount = clampNonNegative(Integer.parseInt(cursor
                .getString(cursor.getColumnIndex("db24"))));
        PlayerProfile.skillPoints = clampNonNegative(Integer.parseInt(cursor
                .getString(cursor.getColumnIndex("db25"))));
        PlayerProfile.ammoCount = clampNonNegative(Integer.parseInt(cursor
                .getString(cursor.getColumnIndex("db26"))));
        // Read as a plain string; a NULL cell gives null.
        PlayerProfile.prefix = cursor.getString(cursor.getColumnIndex("db27"));
        PlayerProfile.goldBonus = clampNonNegative(Integer.parseInt(cursor
                .getString(cursor.getColumnIndex("db28"))));
        PlayerProfile.isInitialized = ValueCodec.decode(cursor.getString(cursor
                .getColumnIndex("db29")));
        PlayerProfile.isTutorialDone = ValueCodec.decode(cursor.getString(cursor
                .getColumnIndex("db30")));
        PlayerProfile.missionProgress = clampNonNegative(Integer.parseInt(cursor.getString(cursor
                .getColumnIndex("db31"))));
        PlayerProfile.startLevel = clampNonNegative(Integer.parseInt(cursor.getString(cursor
                .getColumnIndex("db32"))));
        PlayerProfile.missionTotal = clampNonNegative(Integer.parseInt(cursor.getString(cursor
                .getColumnIndex("db33"))));
        PlayerProfile.isNotified = ValueCodec.decode(cursor.getString(cursor
                .getColumnIndex("db34")));
        PlayerProfile.isVip = ValueCodec.decode(cursor.getString(cursor
                .getColumnIndex("db35")));
    }

    // ////////////////////Stage/////////////////////////////////////

    public static final List<LevelConfig> readStages() {
        // Builds one LevelConfig per stage row. If a row fails to parse, the catch returns the
        // stages read so far, not an empty list.
        Cursor cursor = null;
        List<LevelConfig> list = new ArrayList<LevelConfig>();
        try {
            cursor = database.query("stage", null, null, null, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                int len = cursor.getCount();
                // The cursor is advanced once per iteration after readStage, so each call sees the
                // next row.
                for (int i = 0; i < len; i++) {
                    LevelConfig stage = readStage(cursor);
                    list.add(stage);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The list is never null; it is empty when the table is empty or the query fails.
        return list;
    }

    /**
     * Rewrites the row whose db0 equals stage.uuid. It returns true only when exactly one row
     * changed and false for an unknown uuid or an exception.
     */
    public static final boolean updateStage(LevelConfig stage) {
        boolean res = false;
        try {

            // stageValues includes db0, so the update rewrites the key with the same uuid it
            // matched on.
            if (1 == database.update("stage", stageValues(stage), "db0=?",
                    new String[]{stage.uuid})) {
                res = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Adds a new stage row and reports failure as false. SQLiteDatabase.insert returns -1 on
     * error, such as a uuid that already exists under the primary key.
     */
    public static final boolean insertStage(LevelConfig stage) {

        ContentValues values = stageValues(stage);

        // Errors show up only through the -1 result, so callers must check the boolean.
        if (-1 != database.insert("stage", null, values)) {
            return true;
        } else {
            return false;

        }
    }

    /**
     * Deletes by uuid and returns true only when exactly one row was removed.
     */
    public static final boolean deleteStage(LevelConfig stage) {

        if (1 == database.delete("stage", "db0=?", new String[]{stage.uuid})) {
            return true;
        } else {
            return false;

        }
    }

    /**
     * Builds a full stage row, including the uuid as db0, covering columns db0 to db15; flags go
     * through boolToString as "1" or "0".
     */
    public static final ContentValues stageValues(LevelConfig stage) {

        ContentValues values = new ContentValues();

        values.put("db1", stage.difficulty + "");
        values.put("db2", stage.mapType + "");
        values.put("db3", stage.levelIndex + "");
        values.put("db4", stage.fileIndex + "");
        values.put("db5", boolToString(stage.hasSecondLevel));
        values.put("db6", stage.levelIndex1 + "");
        values.put("db7", stage.fileIndex1 + "");
        values.put("db8", stage.positionIndex + "");
        values.put("db9", stage.cashReward + "");
        values.put("db10", stage.goldReward + "");
        values.put("db11", stage.xpReward + "");
        // Including db0 lets the same values serve both insertStage and updateStage.
        values.put("db0", stage.uuid);
        values.put("db12", boolToString(stage.isHigh));
        values.put("db13", stage.bonusNum + "");
        values.put("db14", stage.gameMode + "");
        values.put("db15", stage.surviveTimeKillEnemy + "");
        return values;
    }

    /**
     * Reads the cursor's current row into a new LevelConfig. db1 to db12 must parse, while db13 to
     * db15 fall back to defaults, after which the survive value gets a floor per game mode.
     */
    public static final LevelConfig readStage(Cursor cursor) {
        LevelConfig stage = new LevelConfig();

        stage.difficulty = Integer.parseInt(cursor.getString(cursor
                .getColumnIndex("db1")));
        stage.mapType = Integer.parseInt(cursor.getString(cursor
                .getColumnIndex("db2")));
        stage.levelIndex = Integer.parseInt(cursor.getString(cursor
                .getColumnIndex("db3")));
        stage.fileIndex = Integer.parseInt(cursor.getString(cursor
                .getColumnIndex("db4")));
        stage.hasSecondLevel = stringToBool(cursor.getString(cursor
                .getColumnIndex("db5")));
        stage.levelIndex1 = Integer.parseInt(cursor.getString(cursor
                .getColumnIndex("db6")));
        stage.fileIndex1 = Integer
                .parseInt(cursor.getString(cursor.getColumnIndex("db7")));
        stage.positionIndex = Integer.parseInt(cursor.getString(cursor
                .getColumnIndex("db8")));
        stage.cashReward = Integer.parseInt(cursor.getString(cursor
                .getColumnIndex("db9")));
        stage.goldReward = Integer.parseInt(cursor.getString(cursor
                .getColumnIndex("db10")));
        stage.xpReward = Integer.parseInt(cursor.getString(cursor
                .getColumnIndex("db11")));
        stage.uuid = cursor.getString(cursor.getColumnIndex("db0"));
        stage.isHigh = stringToBool(cursor.getString(cursor
                .getColumnIndex("db12")));
        // The defaults 0, 1 and 10 apply only when a cell can't be parsed. A version-1 row
        // upgraded with '0' yields 0, not these defaults.
        stage.bonusNum = readIntColumn(cursor, "db13", 0);
        stage.gameMode = readIntColumn(cursor, "db14", 1);
        stage.surviveTimeKillEnemy = readIntColumn(cursor, "db15", 10);

        // Mode 0 raises the value to at least 25, and mode 1 to at least 9. An upgraded row with
        // db14 and db15 both '0' gets gameMode 0 and surviveTimeKillEnemy 25; other modes are left
        // unchanged.
        if (stage.gameMode == 0) {
            if (stage.surviveTimeKillEnemy < 25) {
                stage.surviveTimeKillEnemy = 25;
            }
        } else if (stage.gameMode == 1) {
            if (stage.surviveTimeKillEnemy < 9) {
                stage.surviveTimeKillEnemy = 9;
            }
        }


        return stage;
    }

    /**
     * Returns the column parsed as an int, or defaultV when parsing throws. A NULL cell gives a
     * null string, which makes parseInt throw, so NULL in db14 yields 1.
     */
    public static int readIntColumn(Cursor cursor, String columName,
                                    int defaultV) {
        int res = defaultV;
        String str = cursor.getString(cursor.getColumnIndex(columName));
        try {
            // Only the parse is inside the try. A column name missing from the cursor makes
            // getColumnIndex return -1, and the getString call before the try then throws out of
            // this method.
            res = Integer.parseInt(str);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    // Sqlite have no boolean type.
    private static String boolToString(boolean value) {
        // readStage's stringToBool accepts only "1", so the two helpers must keep this same pair
        // of strings.
        String result = "0";
        if (value) {
            result = "1";
        }
        return result;
    }

    /**
     * Only the exact string "1" reads as true; "true", "0" and any other text read as false, and a
     * NULL cell throws on the equals call.
     */
    private static boolean stringToBool(String value) {
        return value.equals("1");
    }

    /**
     * Floors negative counters at zero, e.g. -5 becomes 0 and 7 stays 7.
     */
    private static int clampNonNegative(int value) {
        return value < 0 ? 0 : value;
    }
}
