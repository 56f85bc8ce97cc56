/*
 * Loads and indexes the game's texture atlases and sprite-frame data behind one shared instance
 * that init creates. Each atlas loader calls loadTextureRegions, which turns a drawable into a
 * Texture, reads its atlas json into named TextureRegion entries merged into regions, and files
 * the texture under a group name in textures. loadAll loads the atlases and strings every screen
 * needs in a fixed order, bumping GameActivity.loadStep between stages, and builds the
 * ResourceGroup loaders. Level, shop and gun groups are queued with enqueue and loaded later on a
 * background thread by startLoading, which moves each from pendingAssets to loadedAssets under
 * lock until releaseAll releases them. Sprite-frame json is parsed separately by loadFile into
 * sprites.
 */
package com.solbelor.strikeforce2.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.solbelor.glengine3d.texture.Texture;
import com.solbelor.glengine3d.texture.Texture.TextureOptions;
import com.solbelor.glengine3d.texture.TextureManager;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.R;
import com.solbelor.strikeforce2.battle.LevelConfig;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.util.DebugAssert;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.util.SpriteFrame;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import junit.framework.Assert;

import org.json.JSONException;
import org.json.JSONObject;

public class SpriteManager {
	/**
	 * Shared instance set by init; it stays null until init runs, so every static access must come
	 * after it.
	 */
	public static SpriteManager instance;
	/**
	 * After init all three point at the same object as instance, so anything reached through them
	 * shares its maps, queues and flags.
	 */
	public static SpriteManager loader, textureLoader, atlas;

	/**
	 * Declares no members of its own; it only makes the package's TextureLoader type reachable as
	 * a nested name of this class.
	 */
	public static class TextureLoader extends com.solbelor.strikeforce2.resource.TextureLoader {
	}

	/**
	 * Cleared by both startLoading variants and set true on the loader thread once pendingAssets
	 * is found empty; in the listener variant this happens after the listener's release call.
	 */
	public boolean loadComplete = false;

	/**
	 * False only while releaseAll is running its release loop; set true again after both queues
	 * are cleared, all inside the same lock.
	 */
	public boolean releaseComplete = false;

	/**
	 * Set by loadShopMenu before its atlases load and never reset in this class.
	 */
	public boolean shopMenuLoaded = false;
	
	/**
	 * Set by loadCollection before its atlases load and never reset in this class.
	 */
	public boolean collectionLoaded = false;

	/**
	 * Filled at the start of loadAll and null before that; loadTextureRegions fetches its own
	 * Resources from context instead of reading this field.
	 */
	public Resources resources;

	/**
	 * Used for string lookups, drawable resources and json assets; assigned in the constructor
	 * after initCollections.
	 */
	public Context context;

	/**
	 * Keyed by the group name passed to loadTextureRegions; loading the same name twice replaces
	 * the earlier texture, and unloadTexture leaves the key mapped to null.
	 */
	public HashMap<String, Texture> textures;

	// assets waiting to be loaded, and loaded assets waiting to be released
	public ArrayList<AssetBase> pendingAssets;
	/**
	 * Assets already loaded and kept here so enqueue refuses to queue them again and releaseAll
	 * can release them; both lists are only touched under lock by the loader thread, enqueue and
	 * releaseAll.
	 */
	public ArrayList<AssetBase> loadedAssets;

	/**
	 * Set by startLoading(Releasable); its release is called on the loader thread once the queue
	 * is empty, not on the caller's thread.
	 */
	public Releasable loadListener;

	/**
	 * Monitor guarding pendingAssets and loadedAssets between the loader thread and callers of
	 * enqueue and releaseAll.
	 */
	public Object lock;

	// sprite frames read from the json assets, by frame key
	public HashMap<String, SpriteFrame> sprites;

	/**
	 * Names of json files already passed to loadFile; the value is always 1 and only key presence
	 * is checked.
	 */
	public HashMap<String, Integer> loadedFiles;

	// all texture regions loaded from the atlases, by region name
	public HashMap<String, TextureRegion> regions;

	/**
	 * Must run before instance, the aliases or any static lookup is used; calling it again swaps
	 * in a new object with empty collections, leaving older references pointing at the previous
	 * one.
	 */
	public static void init(Context context) {
		instance = new SpriteManager(context);
		loader = textureLoader = atlas = instance;
	}

	/**
	 * Collections are created before the context is stored, so the object is usable for lookups,
	 * though every load method still needs the context set here.
	 */
	private SpriteManager(Context context) {
		initCollections();
		this.context = context;
	}

	/**
	 * Needs init first because it reads from context; strings come first, and initLoaders runs in
	 * stage 4, so every ResourceGroup field exists once this returns and loadLevel or loadGunScope
	 * can be used afterwards.
	 */
	public void loadAll() {

		resources = context.getResources();

		loadStrings();

		loadCommon();
		loadMissionMenu();
		loadCrkMissions();
		loadMenuTopbar();

		GameActivity.loadStep++;// 1

		loadGunShopString();
		loadGunShopCommon();

		loadEmptyStage();

		GameActivity.loadStep++;// 2

		loadBullet(context);
		loadTutorial();
		
		GameActivity.loadStep++;// 3

		loadCommonInGame(context);
		initLoaders();

		GameActivity.loadStep++;// 4

		loadGameMenu();
		loadAchieve();

		GameActivity.loadStep++;// 5

		loadAchieveMenu();
		loadBonusBox();
		loadDev();

		GameActivity.loadStep++;// 6

		loadShopPopup();
		loadChangeWeapon();

		loadGameNum();
		loadTemp();
		loadMission();
		loadMode();
		loadGunInfo();

		GameActivity.loadStep++;// 7

		// Parses the sprite-frame json for enemy, gun, bot, effect and box atlases now, even
		// though their textures only load later through the ResourceGroups.
		loadPreload();
		
		// Hands off to the effect list held by GameManager.context, which must already exist when
		// loadAll reaches this point.
		GameManager.context.effectList.loadAll();
	}

	public void loadEmptyStage() {

	}

	/**
	 * Tutorial and hint texts filled by loadStrings from string resources; every one of these
	 * fields is null until loadAll has run.
	 */
	public String clickStart;

	public String clickToWeapon;

	public String clickToBuyDe;

	public String clickToBuyAmmo;

	public String clickUpgradeTop;

	public String clickToUpgradeScope;

	public String chooseScope;

	public String buyScope;

	public String clickMissionTop;

	public String clickFire;

	public String chooseMission;

	public String acceptMission;

	public String clickPlay;

	public String dragAim;

	public String buyBulletInGame;

	public String callAirStrike;

	public String addHp;

	public String clickChangeM92f;

	public String clickResume;

	public String pressPause;

	public String changeSens;

	public String changeMode;

	public String clickResumeAgain;

	public String buyGunFirst;

	public String equipGunFirst;
	
	public String clickFreeGold;
	
	public String clickTreasureHut;
	
	public String clickDailyBonus;

	/**
	 * Each text is copied once into its field, so a later locale change is only reflected if this
	 * method is called again.
	 */
	public void loadStrings() {
		clickStart = context.getString(R.string.click_start);
		clickToWeapon = context.getString(R.string.click_to_weapon);
		clickToBuyDe = context.getString(R.string.click_to_buy_de);
		clickToBuyAmmo = context.getString(R.string.click_to_buy_ammo);
		clickUpgradeTop = context.getString(R.string.click_upgrade_top);
		clickToUpgradeScope = context.getString(R.string.click_to_upgrade_scope);
		chooseScope = context.getString(R.string.choose_scope);
		buyScope = context.getString(R.string.buy_scope);
		clickMissionTop = context.getString(R.string.click_mission_top);
		acceptMission = context.getString(R.string.accept_mission);
		chooseMission = context.getString(R.string.choose_mission);
		clickPlay = context.getString(R.string.click_play);
		dragAim = context.getString(R.string.drag_aim);
		clickFire = context.getString(R.string.click_fire);

		buyBulletInGame = context.getString(R.string.buy_bullet_in_game);
		callAirStrike = context.getString(R.string.call_air_strike);
		addHp = context.getString(R.string.add_hp);

		clickChangeM92f = context.getString(R.string.click_change_m92f);
		clickResume = context.getString(R.string.click_resume);
		pressPause = context.getString(R.string.press_pause);
		changeSens = context.getString(R.string.change_sens);
		changeMode = context.getString(R.string.change_mode);
		clickResumeAgain = context.getString(R.string.click_resume);
		buyGunFirst = context.getString(R.string.buy_gun_first);
		equipGunFirst = context.getString(R.string.equip_gun_first);
		
		clickFreeGold = context.getString(R.string.click_free_gold);
		clickTreasureHut = context.getString(R.string.click_treasure_hut);
		clickDailyBonus = context.getString(R.string.click_daily_bonus);
	}

	/**
	 * Stored in textures under TEMP1; like every loader here, its region names are added to the
	 * shared regions map.
	 */
	private void loadTemp() {
		loadTextureRegions(null, R.drawable.temp1, "temp1.json", "TEMP1");
	}
	
	/**
	 * Three atlases loaded in sequence; region names from later atlases overwrite any equal names
	 * from earlier ones.
	 */
	public void loadGameMenu(){
		loadTextureRegions(null, R.drawable.t_gamemenu_word, "t_gamemenu_word.json",
				"T_GAMEMENU_WORD");
		loadTextureRegions(null, R.drawable.t_gamemenu_element, "t_gamemenu_element.json",
				"T_GAMEMENU_ELEMENT");
		
		loadTextureRegions(null, R.drawable.shop_buy_hint, "shop_buy_hint.json",
				"SHOP_BUY_HINT");
	}

	/**
	 * The flag is set before any atlas loads; the returned names are the eight textures keys in
	 * load order, handed to the collection group's setNames.
	 */
	public String[] loadCollection() {
		collectionLoaded = true;

		loadTextureRegions(null, R.drawable.collection1, "collection1.json",
				"COLLECTION_1");
		loadTextureRegions(null, R.drawable.collection2, "collection2.json",
				"COLLECTION_2");
		loadTextureRegions(null, R.drawable.collection_word, "collection_word.json",
				"COLLECTION_WORD");
		loadTextureRegions(null, R.drawable.collection_num, "collection_num.json",
				"COLLECTION_NUM");
		loadTextureRegions(null, R.drawable.collection_num_new, "collection_num_new.json",
				"COLLECTION_NUM_NEW");
		
		loadTextureRegions(null, R.drawable.t_boxmenu_bg,"t_boxmenu_bg.json", "BONUS_BOX_BG");
		loadTextureRegions(null, R.drawable.t_boxmenu_element,"t_boxmenu_element.json", "BONUS_BOX_ELE");
		
		loadTextureRegions(null, R.drawable.treasure_info,"treasure_info.json", "TREASURE_INFO");

		return new String[] { "COLLECTION_1", "COLLECTION_2",
				"COLLECTION_WORD", "COLLECTION_NUM", "COLLECTION_NUM_NEW",
				"BONUS_BOX_BG","BONUS_BOX_ELE","TREASURE_INFO"};
	}

	/**
	 * Both confirm-widget atlases load during loadAll stage 6.
	 */
	public void loadMission() {
		loadTextureRegions(null, R.drawable.confirm_widget,
				"confirm_widget.json", "CONFIRM_WIDGET");
		loadTextureRegions(null, R.drawable.confirm_widget2,
				"confirm_widget2.json", "CONFIRM_WIDGET2");
	}
	
	/**
	 * Loads the two gun-info widget atlases during loadAll stage 6.
	 */
	public void loadGunInfo(){
		loadTextureRegions(null, R.drawable.guninfo_widgets,
				"guninfo_widgets.json", "GUNINFO_WIDGETS");
		loadTextureRegions(null, R.drawable.guninfo_widgets2,
				"guninfo_widgets2.json", "GUNINFO_WIDGETS2");
	}

	/**
	 * One numeric atlas stored as MISSION_NUM.
	 */
	public void loadAchieveMenu() {
		loadTextureRegions(null, R.drawable.mission_num, "mission_num.json",
				"MISSION_NUM");
	}

	/**
	 * Element and word atlases for the shop pop-up, stored under SHOPPOPBOX_BG and
	 * SHOPPOPBOX_WORD.
	 */
	public void loadShopPopup() {
		loadTextureRegions(null, R.drawable.t_shoppopbox_element,
				"t_shoppopbox_element.json", "SHOPPOPBOX_BG");
		loadTextureRegions(null, R.drawable.t_shoppopbox_word,
				"t_shoppopbox_word.json", "SHOPPOPBOX_WORD");
	}

	/**
	 * Single atlas stored under CHANGE_WEAPON.
	 */
	public void loadChangeWeapon() {
		loadTextureRegions(null, R.drawable.t_change_weapon_menu_element,
				"t_change_weapon_menu_element.json", "CHANGE_WEAPON");
	}
	
	/**
	 * Called from loadAll, unlike the box background atlases, which load only with the collection
	 * group.
	 */
	public void loadBonusBox(){
		loadTextureRegions(null, R.drawable.t_boxmenu_bonus, 
				"t_boxmenu_bonus.json", "BONUS_BOX_BONUS");
	}
	
	/**
	 * Single atlas stored as DEV_NUM.
	 */
	public void loadDev(){
		loadTextureRegions(null, R.drawable.dev_num, "dev_num.json", "DEV_NUM");
	}

	/**
	 * Element and word atlases for the achievement menu.
	 */
	public void loadAchieve() {
		loadTextureRegions(null, R.drawable.t_achieve_menu_elements,
				"t_achieve_menu_elements.json", "T_ACHIEVE_MENU_ELEMENTS");
		loadTextureRegions(null, R.drawable.t_achieve_menu_word,
				"t_achieve_menu_word.json", "T_ACHIEVE_MENU_WORD");
	}

	/**
	 * Returns the two texture names for the dailyReward group's setNames.
	 */
	public String[] loadDaily() {
		loadTextureRegions(null, R.drawable.t_dailyreward_elements,
				"t_dailyreward_elements.json", "T_DAILYREWARD_ELEMENTS");
		loadTextureRegions(null, R.drawable.t_dailyreward_word,
				"t_dailyreward_word.json", "T_DAILYREWARD_WORD");

		return new String[] { "T_DAILYREWARD_ELEMENTS", "T_DAILYREWARD_WORD" };
	}

	/**
	 * The flag is set before the atlases load; the returned names feed the shopMenu group.
	 */
	public String[] loadShopMenu() {
		shopMenuLoaded = true;
		loadTextureRegions(null, R.drawable.t_shopmenu_element,
				"t_shopmenu_element.json", "T_SHOPMENU_ELEMENT");
		loadTextureRegions(null, R.drawable.t_shopmenu_word,
				"t_shopmenu_word.json", "T_SHOPMENU_WORD");
		return new String[] { "T_SHOPMENU_ELEMENT", "T_SHOPMENU_WORD" };
	}

	/**
	 * The first atlases loadAll loads, after the strings; the resource and json names are used
	 * exactly as spelled.
	 */
	private void loadCommon() {
		loadTextureRegions(null, R.drawable.commom_background,
				"commom_background.json", "COMMOM_BACKGROUND");
		loadTextureRegions(null, R.drawable.common_background2,
				"common_background2.json", "COMMON_BACKGROUND2");
		
		loadTextureRegions(null, R.drawable.t_helploadmenu,"t_helploadmenu.json", "LOADING_MENU");
	}
	
	/**
	 * Loads help atlases 0 through 8 in order and keeps the single name each returns, so result
	 * index n holds HELP_MENU_n; for example result[3] is "HELP_MENU_3".
	 */
	public String[] loadHelpMenus(){
		return new String[]{
				loadHelpMenu0()[0],
				loadHelpMenu1()[0],
				loadHelpMenu2()[0],
				loadHelpMenu3()[0],
				loadHelpMenu4()[0],
				loadHelpMenu5()[0],
				loadHelpMenu6()[0],
				loadHelpMenu7()[0],
				loadHelpMenu8()[0]
		};
	}
	
	/**
	 * Each help loader returns a one-element array so it matches the String[] shape used by the
	 * group loaders.
	 */
	public String[] loadHelpMenu0(){
		loadTextureRegions(null, R.drawable.t_help_menu_0, "t_help_menu_0.json", "HELP_MENU_0");
		return new String[]{"HELP_MENU_0"};
	}
	
	public String[] loadHelpMenu1(){
		loadTextureRegions(null, R.drawable.t_help_menu_1, "t_help_menu_1.json", "HELP_MENU_1");
		return new String[]{"HELP_MENU_1"};
	}
	
	public String[] loadHelpMenu2(){
		loadTextureRegions(null, R.drawable.t_help_menu_2, "t_help_menu_2.json", "HELP_MENU_2");
		return new String[]{"HELP_MENU_2"};
	}
	
	public String[] loadHelpMenu3(){
		loadTextureRegions(null, R.drawable.t_help_menu_3, "t_help_menu_3.json", "HELP_MENU_3");
		return new String[]{"HELP_MENU_3"};
	}
	
	public String[] loadHelpMenu4(){
		loadTextureRegions(null, R.drawable.t_help_menu_4, "t_help_menu_4.json", "HELP_MENU_4");
		return new String[]{"HELP_MENU_4"};
	}
	
	public String[] loadHelpMenu5(){
		loadTextureRegions(null, R.drawable.t_help_menu_5, "t_help_menu_5.json", "HELP_MENU_5");
		return new String[]{"HELP_MENU_5"};
	}
	
	public String[] loadHelpMenu6(){
		loadTextureRegions(null, R.drawable.t_help_menu_6, "t_help_menu_6.json", "HELP_MENU_6");
		return new String[]{"HELP_MENU_6"};
	}
	
	public String[] loadHelpMenu7(){
		loadTextureRegions(null, R.drawable.t_help_menu_7, "t_help_menu_7.json", "HELP_MENU_7");
		return new String[]{"HELP_MENU_7"};
	}
	
	public String[] loadHelpMenu8(){
		loadTextureRegions(null, R.drawable.t_help_menu_8, "t_help_menu_8.json", "HELP_MENU_8");
		return new String[]{"HELP_MENU_8"};
	}

	/**
	 * Five atlases for the mission menu, top bar words and numbers, loaded in stage 1 of loadAll.
	 */
	private void loadMissionMenu() {
		loadTextureRegions(null, R.drawable.menu_mission, "menu_mission.json",
				"MENU_MISSION");
		loadTextureRegions(null, R.drawable.menu_mission_word,
				"menu_mission_word.json", "MENU_MISSION_WORD");
		loadTextureRegions(null, R.drawable.mission_widget,
				"mission_widget.json", "MISSION_WIDGET");
		loadTextureRegions(null, R.drawable.topbar_word, "topbar_word.json",
				"TOPBAR_WORD");
		loadTextureRegions(null, R.drawable.top_bar_num, "top_bar_num.json",
				"TOP_BAR_NUM");
	}

	/**
	 * Loads seven atlases; the new-widget set is split over four files, each with its own textures
	 * key.
	 */
	private void loadMenuTopbar() {
		loadTextureRegions(null, R.drawable.menu_topbar, "menu_topbar.json",
				"MENU_TOPBAR");

		loadTextureRegions(null, R.drawable.mission_1, "mission_1.json",
				"MISSION_1");
		loadTextureRegions(null, R.drawable.mission_2, "mission_2.json",
				"MISSION_2");

		loadTextureRegions(null, R.drawable.missionmenu_widgets_new1_0,
				"missionmenu_widgets_new1_0.json", "MISSIONMENU_WIDGETS_NEW1_0");
		loadTextureRegions(null, R.drawable.missionmenu_widgets_new1_1,
				"missionmenu_widgets_new1_1.json", "MISSIONMENU_WIDGETS_NEW1_1");
		loadTextureRegions(null, R.drawable.missionmenu_widgets_new2,
				"missionmenu_widgets_new2.json", "MISSIONMENU_WIDGETS_NEW2");
		loadTextureRegions(null, R.drawable.missionmenu_widgets_new3,
				"missionmenu_widgets_new3.json", "MISSIONMENU_WIDGETS_NEW3");
	}

	/**
	 * Replaces every map and list with a new empty one; textures held by the old maps are not
	 * unloaded, and being public it wipes all registered regions and frames if called later.
	 */
	public void initCollections() {
		textures = new HashMap<String, Texture>();
		pendingAssets = new ArrayList<AssetBase>();
		loadedAssets = new ArrayList<AssetBase>();
		lock = new Object();
		sprites = new HashMap<String, SpriteFrame>();
		loadedFiles = new HashMap<String, Integer>();
		regions = new HashMap<String, TextureRegion>();
	}

	// bullet
	private void loadBullet(Context context) {
		// Passes a default TextureOptions instead of null, so its settings come from that class's
		// defaults rather than from a 4444 config.
		TextureOptions options = new TextureOptions();
		loadTextureRegions(options, R.drawable.bullet, "bullet.json",
				"BULLET");
	}

	private void loadTutorial() {
		// tutorial
		loadTextureRegions(null, R.drawable.tutorial, "tutorial.json",
				"TUTORIAL");
	}

	public String[] loadGunShopMenus() {
		loadTextureRegions(null, R.drawable.t_gun_shop_menu1,
				"t_gun_shop_menu1.json", "T_GUN_SHOP_MENU1");
		loadTextureRegions(null, R.drawable.t_gun_shop_menu2,
				"t_gun_shop_menu2.json", "T_GUN_SHOP_MENU2");

		loadTextureRegions(null, R.drawable.outline_gun_0,
				"outline_gun_0.json", "OUTLINE_GUN_0");
		loadTextureRegions(null, R.drawable.outline_gun_1,
				"outline_gun_1.json", "OUTLINE_GUN_1");
		loadTextureRegions(null, R.drawable.outline_gun_2,
				"outline_gun_2.json", "OUTLINE_GUN_2");

		return new String[] { "T_GUN_SHOP_MENU1", "T_GUN_SHOP_MENU2",
				"OUTLINE_GUN_0", "OUTLINE_GUN_1", "OUTLINE_GUN_2" };
	}

	public void loadGunShopString() {
		loadTextureRegions(null, R.drawable.t_gun_shop_string,
				"t_gun_shop_string.json", "T_GUN_SHOP_STRING");
	}

	/**
	 * ARGB_4444 stores 2 bytes per pixel instead of ARGB_8888's 4, so a 1024 by 1024 atlas takes
	 * about 2 MB instead of 4 MB; every enemy, hostage, gun and bot loader uses it.
	 */
	public String[] loadEnemy11(Context context) {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.enemy11, "enemy11.json",
				"ENEMY11");
		return new String[] { "ENEMY11" };
	}

	public String[] loadEnemy12(Context context) {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.enemy12, "enemy12.json",
				"ENEMY12");
		return new String[] { "ENEMY12" };
	}

	/**
	 * Private, so it is only reached through the enemy21 group created in initLoaders and runs on
	 * the loader thread.
	 */
	private String[] loadEnemy21(Context context) {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.enemy21, "enemy21.json",
				"ENEMY21");
		return new String[] { "ENEMY21" };
	}

	private String[] loadEnemy22(Context context) {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.enemy22, "enemy22.json",
				"ENEMY22");
		return new String[] { "ENEMY22" };
	}

	private String[] loadEnemy31(Context context) {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.enemy31, "enemy31.json",
				"ENEMY31");
		return new String[] { "ENEMY31" };
	}

	private String[] loadEnemy32(Context context) {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.enemy32, "enemy32.json",
				"ENEMY32");
		return new String[] { "ENEMY32" };
	}

	private String[] loadEnemy41(Context context) {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.enemy41, "enemy41.json",
				"ENEMY41");
		return new String[] { "ENEMY41" };
	}

	private String[] loadEnemy51(Context context) {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.enemy51, "enemy51.json",
				"ENEMY51");
		return new String[] { "ENEMY51" };
	}

	private String[] loadEnemy61(Context context) {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.enemy61, "enemy61.json",
				"ENEMY61");
		return new String[] { "ENEMY61" };
	}

	/**
	 * Its json and drawable names differ from the HOSTAGE1 key it is stored under in textures.
	 */
	private String[] loadHostage1(Context context) {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.t_hostage_1, "t_hostage_1.json",
				"HOSTAGE1");
		return new String[] { "HOSTAGE1" };
	}

	private String[] loadEnemy71(Context context) {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.enemy71, "enemy71.json",
				"ENEMY71");
		return new String[] { "ENEMY71" };
	}

	/**
	 * Gun atlases use the lowercase json base name as their textures key, unlike the uppercase
	 * keys of the menu atlases.
	 */
	private String[] loadGunM92f() {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.t_gun_m92f, "t_gun_m92f.json",
				"t_gun_m92f");
		return new String[] { "t_gun_m92f" };
	}

	private String[] loadGunMp5() {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.t_gun_mp5, "t_gun_mp5.json",
				"t_gun_mp5");
		return new String[] { "t_gun_mp5" };
	}

	private String[] loadGunDe() {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.t_gun_de, "t_gun_de.json",
				"t_gun_de");
		return new String[] { "t_gun_de" };
	}

	private String[] loadGunUmp() {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.t_gun_ump, "t_gun_ump.json",
				"t_gun_ump");
		return new String[] { "t_gun_ump" };
	}

	private String[] loadGunM4() {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.t_gun_m4, "t_gun_m4.json",
				"t_gun_m4");
		return new String[] { "t_gun_m4" };
	}

	private String[] loadGunM16() {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.t_gun_m16, "t_gun_m16.json",
				"t_gun_m16");
		return new String[] { "t_gun_m16" };
	}

	private String[] loadGunRifle() {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.t_gun_rifle, "t_gun_rifle.json",
				"t_gun_rifle");
		return new String[] { "t_gun_rifle" };
	}

	private String[] loadGunM249() {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.t_gun_m249, "t_gun_m249.json",
				"t_gun_m249");
		return new String[] { "t_gun_m249" };
	}

	/**
	 * loadAll calls this directly and ignores the returned name; no ResourceGroup wraps it.
	 */
	private String[] loadMode() {
		loadTextureRegions(null, R.drawable.mode_related, "mode_related.json",
				"mode_related");
		return new String[] { "mode_related" };
	}

	/**
	 * Three boss-widget atlases, stored under names matching their json base names.
	 */
	private String[] loadGameBoss() {
		loadTextureRegions(null, R.drawable.gameboss_widget1,
				"gameboss_widget1.json", "gameboss_widget1");
		loadTextureRegions(null, R.drawable.gameboss_widget2,
				"gameboss_widget2.json", "gameboss_widget2");
		loadTextureRegions(null, R.drawable.gameboss_widget3,
				"gameboss_widget3.json", "gameboss_widget3");
		return new String[] { "gameboss_widget1", "gameboss_widget2",
				"gameboss_widget3" };
	}

	private String[] loadGunAk() {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.t_gun_ak, "t_gun_ak.json",
				"t_gun_ak");
		return new String[] { "t_gun_ak" };
	}

	private String[] loadGunAug() {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.t_gun_aug, "t_gun_aug.json",
				"t_gun_aug");
		return new String[] { "t_gun_aug" };
	}

	private String[] loadGunPsg() {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.t_gun_psg, "t_gun_psg.json",
				"t_gun_psg");
		return new String[] { "t_gun_psg" };
	}

	private String[] loadGunM82a1() {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.t_gun_m82a1, "t_gun_m82a1.json",
				"t_gun_m82a1");
		return new String[] { "t_gun_m82a1" };
	}

	private String[] loadGunM32() {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.t_gun_m32, "t_gun_m32.json",
				"t_gun_m32");
		return new String[] { "t_gun_m32" };
	}

	private String[] loadGunAa1() {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.t_gun_aa1, "t_gun_aa1.json",
				"t_gun_aa1");
		return new String[] { "t_gun_aa1" };
	}

	/**
	 * Queued by loadLevel only when the level's bonusNum is above zero.
	 */
	private String[] loadBox0() {
		loadTextureRegions(null, R.drawable.box_0, "box_0.json", "box_0");
		return new String[] { "box_0" };
	}

	/**
	 * Queued for every level by loadLevel, whatever its bonusNum.
	 */
	private String[] loadBox1() {
		loadTextureRegions(null, R.drawable.box_1, "box_1.json", "box_1");
		return new String[] { "box_1" };
	}
	
	/**
	 * Reads sprite-frame json from assets rather than drawables; because loadFile skips names it
	 * has seen, calling this again adds nothing.
	 */
	public void loadPreload(){
		this.loadFiles(new String[]{
				"enemy11.json",
				"enemy12.json",
				"enemy21.json",
				"enemy22.json",
				"enemy31.json",
				"enemy32.json",
				"enemy41.json",
				"enemy51.json",
				"enemy61.json",
				"t_hostage_1.json",
				"enemy71.json",
				"t_gun_aa1.json",
				"t_gun_m92f.json", 
				"t_gun_mp5.json",
			 	"t_gun_ak.json",
				"t_gun_de.json",
				"t_gun_ump.json",
				"t_gun_m4.json",
				"t_gun_m16.json",
				"t_gun_rifle.json",
				"t_gun_m249.json",
				"t_gun_aug.json",
				"t_gun_psg.json",
				"t_gun_m82a1.json",
				"t_gun_m32.json",
				"bot_0.json",
				"bot_1.json",
				"gun_aa1_light.json",
				"bullet_shoot_land_0.json",
				"grenade_shoot_air_0.json",
				"grenade_land_0.json",
				"common_effect.json",
				"bloodnews.json",
				"common_in_game_0.json",
				"common_in_game_1.json",
				"box_0.json",
				"box_1.json",
				
				//april egg
				"april_egg.json"
		}, context);
	}

	/**
	 * Both bot atlases share one options object; loadGroupForId queues this group for ids 100 to
	 * 103.
	 */
	private String[] loadBots(Context context) {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.bot_0, "bot_0.json", "BOT_0");
		loadTextureRegions(options, R.drawable.bot_1, "bot_1.json", "BOT_1");
		return new String[] { "BOT_0", "BOT_1" };
	}

	/**
	 * Stored under CD; loadLevel queues its group last, after the map scene.
	 */
	private String[] loadCd(Context context) {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadTextureRegions(options, R.drawable.cd, "cd.json", "CD");
		return new String[] { "CD" };
	}

	// scene station
	private String[] loadStations(Context context) {

		loadTextureRegions(null, R.drawable.scene_station_0,
				"scene_station_0.json", "SCENE_STATION_0");
		loadTextureRegions(null, R.drawable.scene_station_1,
				"scene_station_1.json", "SCENE_STATION_1");

		return new String[] { "SCENE_STATION_0", "SCENE_STATION_1" };
	}

	// scene machine
	private String[] loadMachines(Context context) {

		loadTextureRegions(null, R.drawable.scene_machine_0,
				"scene_machine_0.json", "SCENE_MACHINE_0");
		loadTextureRegions(null, R.drawable.scene_machine_1,
				"scene_machine_1.json", "SCENE_MACHINE_1");

		return new String[] { "SCENE_MACHINE_0", "SCENE_MACHINE_1" };
	}

	// scene hypo
	private String[] loadHypo(Context context) {

		loadTextureRegions(null, R.drawable.scene_hypo_0, "scene_hypo_0.json",
				"SCENE_HYPO_0");
		loadTextureRegions(null, R.drawable.scene_hypo_1, "scene_hypo_1.json",
				"SCENE_HYPO_1");

		return new String[] { "SCENE_HYPO_0", "SCENE_HYPO_1" };
	}

	private String[] loadStreet() {
		loadTextureRegions(null, R.drawable.street_background,
				"street_background.json", "STREET_BACKGROUND");
		loadTextureRegions(null, R.drawable.street_element,
				"street_element.json", "STREET_ELEMENT");
		return new String[] { "STREET_BACKGROUND", "STREET_ELEMENT" };
	}

	private String[] loadDeck() {
		loadTextureRegions(null, R.drawable.deck, "deck.json", "DECK");
		loadTextureRegions(null, R.drawable.deck_elements, "deck_elements.json",
				"DECK_ELEMENTS");
		return new String[] { "DECK", "DECK_ELEMENTS" };
	}

	// scene pub
	private String[] loadPub(Context context) {
		loadTextureRegions(null, R.drawable.scene_pub_bg, "scene_pub_bg.json",
				"SCENE_PUB_0");
		loadTextureRegions(null, R.drawable.scene_pub_element,
				"scene_pub_element.json", "SCENE_PUB_1");
		return new String[] { "SCENE_PUB_0", "SCENE_PUB_1" };
	}

	// scene bank
	private String[] loadBank(Context context) {
		loadTextureRegions(null, R.drawable.scene_bank_bg, "scene_bank_bg.json",
				"SCENE_BANK_0");
		loadTextureRegions(null, R.drawable.scene_bank_element,
				"scene_bank_element.json", "SCENE_BANK_1");
		return new String[] { "SCENE_BANK_0", "SCENE_BANK_1" };
	}

	/**
	 * Also loads the AA1 light atlas, whose sprite json is preloaded separately by loadPreload.
	 */
	public String[] loadGunUpgrade(Context context) {
		loadTextureRegions(null, R.drawable.gun_upgrade_0,
				"gun_upgrade_0.json", "GUN_UPGRADE_0");
		loadTextureRegions(null, R.drawable.gun_upgrade_1,
				"gun_upgrade_1.json", "GUN_UPGRADE_1");
		loadTextureRegions(null, R.drawable.gun_aa1_light,
				"gun_aa1_light.json", "GUN_AA1_LIGHT");

		return new String[] { "GUN_UPGRADE_0", "GUN_UPGRADE_1", "GUN_AA1_LIGHT" };
	}

	public void loadGunShopCommon() {
		loadTextureRegions(null, R.drawable.t_gun_shop_common,
				"t_gun_shop_common.json", "T_GUN_SHOP_COMMON");
	}

	/**
	 * Two number atlases loaded in stage 6 of loadAll.
	 */
	public void loadGameNum() {
		loadTextureRegions(null, R.drawable.t_game_num, "t_game_num.json",
				"T_GAME_NUM");
		loadTextureRegions(null, R.drawable.t_game_num_1, "t_game_num_1.json",
				"T_GAME_NUM_1");
	}

	/**
	 * All six atlases load with null options; the returned names in load order feed the effects
	 * group.
	 */
	public String[] loadEffects(Context context) {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;

		loadTextureRegions(null, R.drawable.bullet_shoot_land_0,
				"bullet_shoot_land_0.json", "BULLET_SHOOT_LAND_0");
		loadTextureRegions(null, R.drawable.grenade_shoot_air_0,
				"grenade_shoot_air_0.json", "GRENADE_SHOOT_AIR_0");
		loadTextureRegions(null, R.drawable.grenade_land_0,
				"grenade_land_0.json", "GRENADE_LAND_0");
		loadTextureRegions(null, R.drawable.common_effect,
				"common_effect.json", "COMMON_EFFECT");
		loadTextureRegions(null, R.drawable.bloodnews, "bloodnews.json",
				"BLOODNEWS");
		loadTextureRegions(null, R.drawable.try_gun_dialog,
				"try_gun_dialog.json", "TRY_GUN_DIALOG");

		return new String[] { "BULLET_SHOOT_LAND_0", "GRENADE_SHOOT_AIR_0",
				"GRENADE_LAND_0", "COMMON_EFFECT", "BLOODNEWS",
				"TRY_GUN_DIALOG" };
	}

	/**
	 * Runs both in loadAll stage 4 and through the commonInGame group; a repeat run loads both
	 * atlases again, logs every region name through checkDuplicates and replaces the stored
	 * textures.
	 */
	public String[] loadCommonInGame(Context context) {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;

		loadTextureRegions(null, R.drawable.common_in_game_0,
				"common_in_game_0.json", "COMMON_IN_GAME_0");
		loadTextureRegions(null, R.drawable.common_in_game_1,
				"common_in_game_1.json", "COMMON_IN_GAME_1");

		return new String[] { "COMMON_IN_GAME_0", "COMMON_IN_GAME_1" };
	}

	public void loadCrkMissions() {
		loadTextureRegions(null, R.drawable.crk_missions,
				"crk_missions.json", "CRK_MISSIONS");
	}

	/**
	 * A missing key is reported through DebugAssert with the key as message, and if that call
	 * returns, null comes back, so callers must handle null.
	 */
	public TextureRegion getRegion(String key) {
		TextureRegion region = regions.get(key);
		if (region == null) {
			DebugAssert.failWithMessage(key);
		}
		return region;
	}

	/**
	 * Keeps the order of keys and leaves a slot null for each missing key after reporting it; for
	 * example keys a, missing, b give [A, null, B]; a null or empty call reports and returns null.
	 */
	public TextureRegion[] getRegions(String... keys) {
		if (keys == null || keys.length <= 0) {
			DebugAssert.failWithMessage("null keys");
			return null;
		}
		int size = keys.length;
		TextureRegion[] regions = new TextureRegion[size];
		for (int i = 0; i < size; i++) {
			if (this.regions.get(keys[i]) != null) {
				regions[i] = this.regions.get(keys[i]);
			} else {
				DebugAssert.failWithMessage(keys[i]);
			}
		}
		return regions;
	}

	/**
	 * Builds keys from a zero-based index: prefix fire with size 3 looks up fire_0, fire_1 and
	 * fire_2; missing entries stay null in their slot, and a null prefix or a size of zero or less
	 * reports and returns null.
	 */
	public TextureRegion[] getRegions(String prefix, int size) {
		if (prefix == null || size <= 0) {
			DebugAssert.failWithMessage(prefix);
			return null;
		}
		TextureRegion[] rs = new TextureRegion[size];
		for (int i = 0; i < size; i++) {
			TextureRegion temp = regions.get(prefix + "_" + i);
			if (temp != null) {
				rs[i] = temp;
			} else {
				DebugAssert.failWithMessage(prefix + "_" + i);
			}
		}
		return rs;
	}

	/**
	 * Every one of these single-key aliases forwards to getRegion and behaves the same on a
	 * missing key.
	 */
	public TextureRegion load(String key) { return getRegion(key); }
	public TextureRegion getTexture(String key) { return getRegion(key); }
	public TextureRegion getFrame(String key) { return getRegion(key); }
	public TextureRegion loadTexture(String key) { return getRegion(key); }
	public TextureRegion loadRegion(String key) { return getRegion(key); }
	public TextureRegion get(String key) { return getRegion(key); }
	public TextureRegion getElement(String key) { return getRegion(key); }
	/**
	 * Static form that depends on init having set instance.
	 */
	public static TextureRegion getTextureregionById(String key) { return instance.getRegion(key); }
	/**
	 * The array aliases forward to one of the two getRegions overloads, keeping their null-slot
	 * behaviour.
	 */
	public TextureRegion[] getTextures(String... keys) { return getRegions(keys); }
	public TextureRegion[] getFramesByName(String... keys) { return getRegions(keys); }
	public TextureRegion[] getTextures(String prefix, int size) { return getRegions(prefix, size); }
	public TextureRegion[] getTexture(String prefix, int size) { return getRegions(prefix, size); }
	public TextureRegion[] getTextureSequence(String prefix, int size) { return getRegions(prefix, size); }
	public TextureRegion[] splitFrames(String prefix, int size) { return getRegions(prefix, size); }
	/**
	 * Unlike the region aliases, these two return sprite frames from the sprites map filled by
	 * loadFile.
	 */
	public List<SpriteFrame> loadSequence(String prefix1, String prefix2, String suffix, int count, int startNumber) { return getFrames(prefix1, prefix2, suffix, count, startNumber); }
	public List<SpriteFrame> loadFrames(String... keys) { return getSprites(keys); }

	/**
	 * Uses one-based keys bomb1 to bomb11, unlike getRegions' zero-based suffix; a missing key is
	 * first reported by getRegion, then Assert.fail throws AssertionFailedError.
	 */
	public TextureRegion[] getBombRegions() {
		TextureRegion[] rs = new TextureRegion[11];
		for (int i = 0; i < 11; i++) {
			TextureRegion temp = getRegion("bomb" + (i + 1));
			if (temp != null) {
				rs[i] = temp;
			} else {
				Assert.fail();
			}
		}
		return rs;
	}

	/**
	 * The only loaders that go through createTexture with the given GL10 handle; both atlases use
	 * ARGB_4444.
	 */
	public void loadGlTextures(Context context, GL10 gl) {
		TextureOptions options = new TextureOptions();
		options.config = Bitmap.Config.ARGB_4444;
		loadGlTextureRegions(gl, options, R.drawable.loading, "loading.json",
				"LOADING");
		loadGlTextureRegions(gl, options, R.drawable.hint_word,
				"hint_word.json", "HINT_WORD");
	}

	/**
	 * Looks up prefix1 + prefix2 + i + suffix for i from startNumber up to startNumber + count -
	 * 1; run, _, .png, 3, 1 gives run_1.png, run_2.png and run_3.png; missing frames are skipped,
	 * so the list can be shorter than count.
	 */
	public List<SpriteFrame> getFrames(String prefix1, String prefix2,
			String suffix, int count, int startNumber) {
		List<SpriteFrame> frames = new ArrayList<SpriteFrame>();

		String prefix = prefix1 + prefix2;
		for (int i = startNumber; i < startNumber + count; i++) {
			SpriteFrame sf = sprites.get(prefix + i + suffix);
			if (sf != null) {
				frames.add(sf);
			}
		}
		return frames;
	}

	/**
	 * Keys must be non-null; missing names are dropped rather than kept as null entries, so list
	 * positions may not match key positions.
	 */
	public List<SpriteFrame> getSprites(String... keys) {
		List<SpriteFrame> frames = new ArrayList<SpriteFrame>();
		for (int i = 0; i < keys.length; i++) {
			SpriteFrame sf = sprites.get(keys[i]);
			if (sf != null) {
				frames.add(sf);
			}
		}
		return frames;
	}

	/**
	 * Loads files one after another on the calling thread.
	 */
	public void loadFiles(String[] files, Context context) {
		for (String file : files) {
			loadFile(file, context);
		}
	}

	// reads a sprite-frame json asset once and registers each of its frames
	public void loadFile(String file, Context context) {

		InputStream inputStream = null;
		BufferedReader in = null;

		if (loadedFiles == null) {
			return;
		}

		if (loadedFiles.containsKey(file)) {
			return;
		}
		// The name is recorded before the file is opened, so a file that throws while reading is
		// still skipped by later calls.
		loadedFiles.put(file, 1);

		try {
			inputStream = context.getAssets().open(file);
			in = new BufferedReader(new InputStreamReader(inputStream));

			JSONObject json;

			// Lines are joined without separators, which keeps the JSON valid because raw line
			// breaks can only appear as whitespace between tokens.
			StringBuffer sb = new StringBuffer();
			String readed = null;

			while ((readed = in.readLine()) != null) {
				sb.append(readed);
			}

			json = new JSONObject(sb.toString());

			JSONObject frames = json.getJSONObject("frames");

			Iterator<String> keys = frames.keys();

			JSONObject metaObject = json.getJSONObject("meta");
			// One scale from meta is passed to every frame's parse in this file.
			float scale = Float.valueOf(metaObject.getString("scale"));

			// Frame names shared across files overwrite earlier entries in sprites, so the last
			// file read wins.
			while (keys.hasNext()) {
				String key = keys.next();

				JSONObject frame = frames.getJSONObject(key);

				addFrame(frame, scale, key);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both the stream and the reader are closed, whichever of them was created.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (in != null) {
					in.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The scale from loadFile arrives as parent; an existing frame with the same key is replaced.
	 */
	public void addFrame(JSONObject node, float parent, String key)
			throws JSONException {
		SpriteFrame sf = new SpriteFrame();
		sf.name = key;
		sf.parse(node, parent);
		sprites.put(key, sf);
	}

	/**
	 * The loader thread takes the head of pendingAssets under lock, loads it outside the lock so
	 * enqueue is not blocked, then moves it to loadedAssets; while loading it stays in
	 * pendingAssets, so enqueuing it again meanwhile is refused.
	 */
	public void startLoading() {
		loadComplete = false;
		Runnable loadThread = new Runnable() {

			@Override
			public void run() {
				while (true) {

					AssetBase asset = null;
					synchronized (lock) {
						if (pendingAssets.size() > 0) {
							asset = pendingAssets.get(0);
						} else {
							break;
						}
					}

					// load it
					if (asset != null) {
						asset.load();
					}

					synchronized (lock) {
						// load complete,dequeue it and wait it release
						pendingAssets.remove(asset);
						if (asset != null) {
							loadedAssets.add(asset);
						}
					}
				}

				// Set only after the queue is seen empty, so assets enqueued before then are
				// loaded by this run.
				loadComplete = true;
			}
		};
		new Thread(loadThread).start();
	}

	/**
	 * Same queue loop as startLoading, but the listener's release runs on the loader thread before
	 * loadComplete turns true.
	 */
	public void startLoading(Releasable listener) {
		loadComplete = false;
		this.loadListener = listener;
		Runnable loadThread = new Runnable() {

			@Override
			public void run() {
				while (true) {

					AssetBase asset = null;
					synchronized (lock) {
						if (pendingAssets.size() > 0) {
							asset = pendingAssets.get(0);
						} else {
							break;
						}
					}

					// load it
					if (asset != null) {
						asset.load();
					}

					synchronized (lock) {
						// load complete,dequeue it and wait it release
						if (asset != null) {
							pendingAssets.remove(asset);
							loadedAssets.add(asset);
						}
					}
				}
				if (loadListener != null)
					loadListener.release();
				loadComplete = true;
			}
		};
		new Thread(loadThread).start();
	}

	/**
	 * Releases loaded assets in load order, then drops pending ones without releasing them since
	 * they never loaded; afterwards enqueue accepts the same groups again.
	 */
	public void releaseAll() {
		synchronized (lock) {
			releaseComplete = false;
			int size = loadedAssets.size();
			for (int i = 0; i < size; i++) {
				loadedAssets.get(i).release();
			}
			loadedAssets.clear();
			pendingAssets.clear();
			releaseComplete = true;
		}
	}

	/**
	 * Keeps first-in-first-out order and ignores an asset already queued or loaded, so queuing
	 * enemy11 twice loads it once.
	 */
	public void enqueue(AssetBase asset) {
		synchronized (lock) {
			if (!pendingAssets.contains(asset) && !loadedAssets.contains(asset)) {
				pendingAssets.add(asset);
			}
		}
	}

	/**
	 * checkDuplicates must run before putAll, or every new key would already be present and be
	 * logged; after the merge later atlases win on equal names, and the map from loadAtlas is
	 * cleared once its entries are copied.
	 */
	public void loadTextureRegions(TextureOptions options, int id,
			String regionsFile, String name) {

		Resources res = context.getResources();
		Texture texture = TextureManager.getInstance().loadTexture(res, id,
				options);
		HashMap<String, TextureRegion> textureRegionMap = TextureManager
				.getInstance().loadAtlas(context, regionsFile, texture);
		checkDuplicates(textureRegionMap);
		regions.putAll(textureRegionMap);
		textures.put(name, texture);

		textureRegionMap.clear();
	}

	/**
	 * Same steps as loadTextureRegions, differing only in creating the texture through the GL10
	 * handle.
	 */
	public void loadGlTextureRegions(GL10 gl, TextureOptions options, int id,
			String regionsFile, String name) {

		Resources res = context.getResources();
		Texture texture = TextureManager.getInstance().createTexture(gl, res,
				id, options);
		HashMap<String, TextureRegion> textureRegionMap = TextureManager
				.getInstance().loadAtlas(context, regionsFile, texture);
		checkDuplicates(textureRegionMap);
		regions.putAll(textureRegionMap);
		textures.put(name, texture);

		textureRegionMap.clear();
	}

	/**
	 * Only logs each name that already exists; it does not stop putAll from replacing the older
	 * region.
	 */
	public void checkDuplicates(HashMap<String, TextureRegion> textureRegion) {
		for (String key : textureRegion.keySet()) {
			if (regions.containsKey(key)) {
				DebugLog.logError("dumplicate", key);
			}
		}
	}

	/**
	 * The key stays in textures mapped to null, and regions created from that texture remain in
	 * the regions map.
	 */
	public void unloadTexture(String name) {
		TextureManager.getInstance().unloadTexture(textures.get(name));
		textures.put(name, null);
	}

	/**
	 * All group fields are null until initLoaders runs.
	 */
	public ResourceGroup enemy11;
	public ResourceGroup enemy12;
	public ResourceGroup enemy21;
	public ResourceGroup enemy22;
	public ResourceGroup enemy31;
	public ResourceGroup enemy32;
	public ResourceGroup enemy41;
	public ResourceGroup enemy51;
	public ResourceGroup enemy61;
	public ResourceGroup enemy71;
	public ResourceGroup hostage1;
	public ResourceGroup bots;
	public ResourceGroup gunM92f;
	public ResourceGroup gunMp5;
	public ResourceGroup gunDe;
	public ResourceGroup gunUmp;
	public ResourceGroup gunM4;
	public ResourceGroup gunM16;
	public ResourceGroup gunRifle;
	public ResourceGroup gunM249;
	public ResourceGroup gunAk;
	public ResourceGroup gunAug;
	public ResourceGroup gunPsg;
	public ResourceGroup gunM82a1;
	public ResourceGroup gunM32;
	public ResourceGroup gunAa1;
	public ResourceGroup effects;
	public ResourceGroup commonInGame;
	public ResourceGroup cd;
	public ResourceGroup shopMenu;
	public ResourceGroup dailyReward;
	public ResourceGroup collection;
	public ResourceGroup stations;
	public ResourceGroup machines;
	public ResourceGroup hypo;
	public ResourceGroup pub;
	public ResourceGroup gunUpgrade;
	public ResourceGroup gunShop;
	public ResourceGroup bank;
	public ResourceGroup street;
	public ResourceGroup deck;
	public ResourceGroup box0;
	public ResourceGroup gameBoss;
	public ResourceGroup box1;

	/**
	 * Each group's load calls its loader and passes the returned texture names to setNames; load
	 * runs on the loader thread, and calling this again makes new objects that enqueue's contains
	 * check does not match against older queued ones.
	 */
	public void initLoaders() {
		enemy11 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadEnemy11(context));
			}
		};

		enemy12 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadEnemy12(context));
			}
		};

		enemy21 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadEnemy21(context));
			}
		};
		enemy22 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadEnemy22(context));
			}
		};
		enemy31 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadEnemy31(context));
			}
		};
		enemy32 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadEnemy32(context));
			}
		};
		enemy41 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadEnemy41(context));
			}
		};
		enemy51 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadEnemy51(context));
			}
		};
		enemy61 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadEnemy61(context));
			}
		};
		enemy71 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadEnemy71(context));
			}
		};
		hostage1 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadHostage1(context));
			}
		};
		gunM92f = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadGunM92f());
			}
		};
		gunMp5 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadGunMp5());
			}
		};
		gunDe = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadGunDe());
			}
		};
		gunUmp = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadGunUmp());
			}
		};
		gunM4 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadGunM4());
			}
		};
		gunM16 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadGunM16());
			}
		};
		gunRifle = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadGunRifle());
			}
		};
		gunM249 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadGunM249());
			}
		};
		gunAk = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadGunAk());
			}
		};
		gunAug = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadGunAug());
			}
		};
		gunPsg = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadGunPsg());
			}
		};
		gunM82a1 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadGunM82a1());
			}
		};
		gunM32 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadGunM32());
			}
		};
		gunAa1 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadGunAa1());
			}
		};
		bots = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadBots(context));
			}
		};
		cd = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadCd(context));
			}
		};
		stations = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadStations(context));
			}
		};
		machines = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadMachines(context));
			}
		};
		hypo = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadHypo(context));
			}
		};
		pub = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadPub(context));
			}
		};
		street = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadStreet());
			}
		};
		deck = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadDeck());
			}
		};
		box0 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadBox0());
			}
		};
		box1 = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadBox1());
			}
		};
		gameBoss = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadGameBoss());
			}
		};
		bank = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadBank(context));
			}
		};
		gunUpgrade = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadGunUpgrade(context));
			}
		};
		gunShop = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadGunShopMenus());
			}
		};
		shopMenu = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadShopMenu());
			}
		};
		dailyReward = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadDaily());
			}
		};
		collection = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadCollection());
			}
		};
		effects = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadEffects(context));
			}
		};

		commonInGame = new ResourceGroup() {

			@Override
			public void load() {
				setNames(loadCommonInGame(context));
			}
		};
	}

	/**
	 * Only queues work; startLoading does the loading. data must be non-null. For enemyTypes [11,
	 * 31], bonusNum 0 and mapType 5 the queue becomes enemy11, enemy31, enemy12, hostage1, box1,
	 * gameBoss, effects, machines, cd, since enqueue drops the repeated enemy11.
	 */
	public void loadLevel(LevelConfig data) {
		DebugLog.logDefault("load data " + data);
		List<Integer> enemyTypes = data.enemyTypes;
		for (int i = 0, size = enemyTypes.size(); i < size; i++) {
			loadGroupForId(enemyTypes.get(i));
		}
		enqueue(enemy11);
		enqueue(enemy12);
		enqueue(hostage1);

		if(data.bonusNum > 0) {
			enqueue(box0);
		}
		enqueue(box1);
		enqueue(gameBoss);
		// load effect
		loadEffectGroup();
		loadTypeGroup(data.mapType);

		enqueue(cd);
	}

	/**
	 * Ids 100 to 103 all share the bots group; any unlisted id queues nothing.
	 */
	public void loadGroupForId(int id) {
		switch (id) {
		case 11:
			enqueue(enemy11);
			break;
		case 12:
			enqueue(enemy12);
			break;
		case 21:
			enqueue(enemy21);
			break;
		case 22:
			enqueue(enemy22);
			break;
		case 31:
			enqueue(enemy31);
			break;
		case 32:
			enqueue(enemy32);
			break;
		case 41:
			enqueue(enemy41);
			break;
		case 100:
		case 101:
		case 102:
		case 103:
			enqueue(bots);
			break;
		case 201:
			enqueue(hostage1);
			break;
		case 51:
			enqueue(enemy51);
			break;
		case 61:
			enqueue(enemy61);
			break;
		case 71:
			enqueue(enemy71);
			break;
		default:
			break;
		}
	}

	/**
	 * Map types 4 to 10 each queue one scene group; any other type queues none.
	 */
	public void loadTypeGroup(int type) {
		DebugLog.logDefault("load Type " + type);
		switch (type) {
		case 4:
			enqueue(stations);
			break;
		case 5:
			enqueue(machines);
			break;
		case 6:
			enqueue(hypo);
			break;
		case 7:
			enqueue(pub);
			break;
		case 8:
			enqueue(bank);
			break;
		case 9:
			enqueue(street);
			break;
		case 10:
			enqueue(deck);
			break;
		default:
			break;
		}
	}

	/**
	 * Goes through instance rather than this; they are the same object whenever this is called on
	 * the shared instance.
	 */
	public void enqueueShopGroups() {
		instance.enqueue(gunUpgrade);
		instance.enqueue(gunShop);
	}

	/**
	 * Only values from 0 to 13 reach loadGunScope; for example [0, 5, 20, -1] queues gunM92f and
	 * gunM16.
	 */
	public void loadGunScopes(int[] scopes) {
		for (int i = 0, l = scopes.length; i < l; i++) {
			if (scopes[i] >= 0 && scopes[i] <= 13) {
				loadGunScope(scopes[i]);
			}
		}
	}

	/**
	 * Scope 9 queues gunPsg and 10 gunAug, the reverse of the order their fields and loaders are
	 * declared.
	 */
	public void loadGunScope(int scope) {
		DebugLog.logDefault("load gun scope " + scope);
		switch (scope) {
		case 0:
			enqueue(gunM92f);
			break;
		case 1:
			enqueue(gunMp5);
			break;
		case 2:
			enqueue(gunDe);
			break;
		case 3:
			enqueue(gunUmp);
			break;
		case 4:
			enqueue(gunM4);
			break;
		case 5:
			enqueue(gunM16);
			break;
		case 6:
			enqueue(gunRifle);
			break;
		case 7:
			enqueue(gunM249);
			break;
		case 8:
			enqueue(gunAk);
			break;
		case 9:
			enqueue(gunPsg);
			break;
		case 10:
			enqueue(gunAug);
			break;
		case 11:
			enqueue(gunM82a1);
			break;
		case 12:
			enqueue(gunM32);
			break;
		case 13:
			enqueue(gunAa1);
			break;
		default:
			break;
		}
	}

	/**
	 * Queues the effects group; loadLevel calls this after the boss widgets and before the map
	 * scene.
	 */
	public void loadEffectGroup() {
		enqueue(effects);
	}

	/**
	 * These overloads return regions from the atlas map, while the five-argument getFrames returns
	 * sprite frames parsed by loadFile.
	 */
	public TextureRegion[] getFrames(String... keys) { return getRegions(keys); }
	public TextureRegion[] getFrames(String prefix, int size) { return getRegions(prefix, size); }
}
