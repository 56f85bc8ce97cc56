/*
 * Holds lazily loaded sprite-frame lists for effects, boxes, blood, enemies, fire and guns, all
 * fetched through SpriteManager.instance. Each loader tests its fields for null and only then asks
 * SpriteManager for frames, either as a numbered sequence via loadSequence or as an explicit list
 * of file names via loadFrames. loadAll runs every loader in a fixed order; because the guards
 * test for null, calling it again skips groups already loaded and retries any still null.
 * gunFrames maps an integer gun type to one of the gun lists and returns something useful only
 * after the matching loader has run.
 */
package com.solbelor.strikeforce2.enemy.frames;

import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.util.SpriteFrame;
import com.solbelor.strikeforce2.resource.SpriteManager;

import java.util.ArrayList;
import java.util.List;

public class FrameLibrary {
	public List<SpriteFrame> aa1Effect;

	public List<SpriteFrame> fire1ShortFrames;

	public List<SpriteFrame> boxItems, boxExplosion, boxNoExplosion;

	public List<SpriteFrame> aprilEggS, aprilEggA;

	public List<SpriteFrame> bloodNew2, bloodNew, bloodNew1;

	public List<SpriteFrame> gameRadio;

	public List<SpriteFrame> hostage, bomb, airBomb, bulletLand;

	public List<SpriteFrame> fire1Frames;
	public List<SpriteFrame> fire2Frames;
	public List<SpriteFrame> fire1LongFrames;

	public List<SpriteFrame> gunM92F;

	public List<SpriteFrame> gunMP5;

	public List<SpriteFrame> gunDE;

	public List<SpriteFrame> gunUMP;

	public List<SpriteFrame> gunM4;

	public List<SpriteFrame> gunM16;

	public List<SpriteFrame> gunRifle;

	public List<SpriteFrame> gunM249;

	public List<SpriteFrame> gunAK;

	public List<SpriteFrame> gunAUG;

	public List<SpriteFrame> gunPSG;

	public List<SpriteFrame> gunM82A1;

	public List<SpriteFrame> gunM32;

	public List<SpriteFrame> gunAA1;

	/**
	 * Each of the ten enemies has Down, DownVertical, Normal and Hit lists; enemy 8 also has
	 * e8Fire.
	 */
	public List<SpriteFrame> e1Down, e1DownVertical, e1Normal, e1Hit, e2Down,
			e2DownVertical, e2Normal, e2Hit, e3Down, e3DownVertical, e3Normal,
			e3Hit, e4Down, e4DownVertical, e4Normal, e4Hit, e5Down,
			e5DownVertical, e5Normal, e5Hit, e6Down, e6DownVertical, e6Normal,
			e6Hit, e7Down, e7DownVertical, e7Normal, e7Hit, e8Down,
			e8DownVertical, e8Normal, e8Hit, e8Fire, e9Down, e9DownVertical,
			e9Normal, e9Hit, e10Down, e10DownVertical, e10Normal, e10Hit;

	public List<SpriteFrame> gunFire;

	// Frames for a gun type; null for an unknown type.
	public List<SpriteFrame> gunFrames(int type) {
		// Starts as null, so a type outside 0 to 13 falls through the default branch and returns
		// null; a known type also yields null when its loader has not run yet.
		List<SpriteFrame> frames = null;
		switch (type) {
		case 0:
			frames = gunM92F;
			break;
		case 1:
			frames = gunMP5;
			break;
		case 2:
			frames = gunDE;
			break;
		case 3:
			frames = gunUMP;
			break;
		case 4:
			frames = gunM4;
			break;
		case 5:
			frames = gunM16;
			break;
		case 6:
			frames = gunRifle;
			break;
		case 7:
			frames = gunM249;
			break;
		case 8:
			frames = gunAK;
			break;
		// Types 9 and 10 map to PSG then AUG, the reverse of the order in which these fields are
		// declared and loaded, so check a type number against this switch rather than the field
		// list.
		case 9:
			frames = gunPSG;
			break;
		case 10:
			frames = gunAUG;
			break;
		case 11:
			frames = gunM82A1;
			break;
		case 12:
			frames = gunM32;
			break;
		case 13:
			frames = gunAA1;
			break;
		default:
			break;
		}
		return frames;
	}

	/**
	 * Each loader touches only its own fields, so this order carries no dependency between groups;
	 * a repeated call does no work for groups already loaded.
	 */
	public void loadAll() {
		loadAa1Effect();
		loadBoxes();
		loadAprilEgg();
		loadBlood();
		loadRadio();
		loadEnemy1();
		loadEnemy2();
		loadEnemy3();
		loadEnemy4();
		loadEnemy5();
		loadEnemy6();
		loadEnemy7();
		loadEnemy8();
		loadEnemy9();
		loadEnemy10();
		loadHostage();
		loadBomb();
		loadBulletLand();
		loadFire1();
		loadFire2();
		loadFire1Short();
		loadFire1Long();
		loadGunM92F();
		loadGunMP5();
		loadGunDE();
		loadGunUMP();
		loadGunM4();
		loadGunM16();
		loadGunRifle();
		loadGunM249();
		loadGunAK();
		loadGunAUG();
		loadGunPSG();
		loadGunM82A1();
		loadGunM32();
		loadGunAA1();
		loadGunFire();
	}

	public void loadAa1Effect() {
		if (aa1Effect == null) {
			aa1Effect = SpriteManager.instance.loadSequence("aa1_effect", "_", ".png", 15, 0);
		}
	}

	public void loadBoxes() {
		// One null box field is enough to reload all three, replacing lists that were already
		// loaded.
		if (boxNoExplosion == null || boxExplosion == null || boxItems == null) {
			boxNoExplosion = SpriteManager.instance.loadSequence("box_noexplosion", "_", ".png", 1, 0);
			boxExplosion = SpriteManager.instance.loadSequence("box_explosion", "_", ".png", 11, 0);
			// Logs only whether each box sequence came back non-null, which shows when an image
			// set failed to load.
			DebugLog.logDefault("init box " + (boxNoExplosion != null) + " boxExplose "
					+ (boxExplosion != null));
			// boxItems is rebuilt as a new one-element list holding a sprite looked up by file
			// name in SpriteManager.instance.sprites, not through loadSequence.
			boxItems = new ArrayList<SpriteFrame>();
			boxItems.add(SpriteManager.instance.sprites.get("oiltank.png"));
		}
	}

	public void loadAprilEgg() {
		if (aprilEggA == null || aprilEggS == null) {
			aprilEggA = SpriteManager.instance.loadSequence("april_egg_a", "_", ".png", 7, 0);
			aprilEggS = SpriteManager.instance.loadSequence("april_egg_s", "_", ".png", 1, 0);
		}
	}

	public void loadBlood() {
		if (bloodNew2 == null || bloodNew == null || bloodNew1 == null) {
			bloodNew2 = SpriteManager.instance.loadSequence("bloodnew2", "_", ".png", 16, 0);
			bloodNew = SpriteManager.instance.loadSequence("bloodnew", "_", ".png", 20, 0);
			bloodNew1 = SpriteManager.instance.loadSequence("bloodnew1", "_", ".png", 20, 0);
		}
	}

	public void loadRadio() {
		if (gameRadio == null) {
			gameRadio = SpriteManager.instance.loadSequence("t_gameRadio", "_", ".png", 4, 0);
		}
	}

	public void loadEnemy1() {
		// The same e1down image set is read twice, with numeric arguments 4, 1 for e1Down and
		// swapped to 1, 4 for e1DownVertical; Normal and Hit use 1, 1, and all enemy loaders pass
		// an empty separator.
		if (e1Normal == null || e1Hit == null || e1Down == null || e1DownVertical == null) {
			e1Normal = SpriteManager.instance.loadSequence("e1normal", "", ".png", 1, 1);
			e1Down = SpriteManager.instance.loadSequence("e1down", "", ".png", 4, 1);
			e1DownVertical = SpriteManager.instance.loadSequence("e1down", "", ".png", 1, 4);
			e1Hit = SpriteManager.instance.loadSequence("e1hit", "", ".png", 1, 1);
		}
	}

	public void loadEnemy2() {
		if (e2Normal == null || e2Hit == null || e2Down == null || e2DownVertical == null) {
			e2Normal = SpriteManager.instance.loadSequence("e2normal", "", ".png", 1, 1);
			e2Down = SpriteManager.instance.loadSequence("e2down", "", ".png", 4, 1);
			e2DownVertical = SpriteManager.instance.loadSequence("e2down", "", ".png", 1, 4);
			e2Hit = SpriteManager.instance.loadSequence("e2hit", "", ".png", 1, 1);
		}
	}

	public void loadEnemy3() {
		if (e3Normal == null || e3Hit == null || e3Down == null || e3DownVertical == null) {
			e3Normal = SpriteManager.instance.loadSequence("e3normal", "", ".png", 1, 1);
			e3Down = SpriteManager.instance.loadSequence("e3down", "", ".png", 4, 1);
			e3DownVertical = SpriteManager.instance.loadSequence("e3down", "", ".png", 1, 4);
			e3Hit = SpriteManager.instance.loadSequence("e3hit", "", ".png", 1, 1);
		}
	}

	public void loadEnemy4() {
		if (e4Normal == null || e4Hit == null || e4Down == null || e4DownVertical == null) {
			e4Normal = SpriteManager.instance.loadSequence("e4normal", "", ".png", 1, 1);
			e4Down = SpriteManager.instance.loadSequence("e4down", "", ".png", 4, 1);
			e4DownVertical = SpriteManager.instance.loadSequence("e4down", "", ".png", 1, 4);
			e4Hit = SpriteManager.instance.loadSequence("e4hit", "", ".png", 1, 1);
		}
	}

	public void loadEnemy5() {
		if (e5Normal == null || e5Hit == null || e5Down == null || e5DownVertical == null) {
			e5Normal = SpriteManager.instance.loadSequence("e5normal", "", ".png", 1, 1);
			e5Down = SpriteManager.instance.loadSequence("e5down", "", ".png", 4, 1);
			e5DownVertical = SpriteManager.instance.loadSequence("e5down", "", ".png", 1, 4);
			e5Hit = SpriteManager.instance.loadSequence("e5hit", "", ".png", 1, 1);
		}
	}

	public void loadEnemy6() {
		if (e6Normal == null || e6Hit == null || e6Down == null || e6DownVertical == null) {
			e6Normal = SpriteManager.instance.loadSequence("e6normal", "", ".png", 1, 1);
			e6Down = SpriteManager.instance.loadSequence("e6down", "", ".png", 4, 1);
			e6DownVertical = SpriteManager.instance.loadSequence("e6down", "", ".png", 1, 4);
			e6Hit = SpriteManager.instance.loadSequence("e6hit", "", ".png", 1, 1);
		}
	}

	public void loadEnemy7() {
		if (e7Normal == null || e7Hit == null || e7Down == null || e7DownVertical == null) {
			e7Normal = SpriteManager.instance.loadSequence("e7normal", "", ".png", 1, 1);
			// Enemy 7 passes 3 where the other enemies pass 4 for both down lists.
			e7Down = SpriteManager.instance.loadSequence("e7down", "", ".png", 3, 1);
			e7DownVertical = SpriteManager.instance.loadSequence("e7down", "", ".png", 1, 3);
			e7Hit = SpriteManager.instance.loadSequence("e7hit", "", ".png", 1, 1);
		}
	}

	public void loadEnemy8() {
		// The guard covers four of the five fields: e8Fire is reloaded whenever the others are,
		// but a null e8Fire on its own does not trigger a reload.
		if (e8Normal == null || e8Hit == null || e8Down == null || e8DownVertical == null) {
			e8Normal = SpriteManager.instance.loadSequence("e8normal", "", ".png", 1, 1);
			e8Down = SpriteManager.instance.loadSequence("e8down", "", ".png", 4, 1);
			e8DownVertical = SpriteManager.instance.loadSequence("e8down", "", ".png", 1, 4);
			e8Hit = SpriteManager.instance.loadSequence("e8hit", "", ".png", 1, 1);
			e8Fire = SpriteManager.instance.loadSequence("e8fire", "", ".png", 6, 1);
		}
	}

	public void loadEnemy9() {
		if (e9Normal == null || e9Hit == null || e9Down == null || e9DownVertical == null) {
			e9Normal = SpriteManager.instance.loadSequence("e9normal", "", ".png", 1, 1);
			e9Down = SpriteManager.instance.loadSequence("e9down", "", ".png", 4, 1);
			e9DownVertical = SpriteManager.instance.loadSequence("e9down", "", ".png", 1, 4);
			e9Hit = SpriteManager.instance.loadSequence("e9hit", "", ".png", 1, 1);
		}
	}

	public void loadEnemy10() {
		// Checks the fields in a different order than the other enemy loaders, which has no effect
		// because all four are reassigned together.
		if (e10Hit == null || e10Normal == null || e10Down == null || e10DownVertical == null) {
			e10Normal = SpriteManager.instance.loadSequence("e10normal", "", ".png", 1, 1);
			e10Hit = SpriteManager.instance.loadSequence("e10hit", "", ".png", 1, 1);
			e10Down = SpriteManager.instance.loadSequence("e10down", "", ".png", 4, 1);
			e10DownVertical = SpriteManager.instance.loadSequence("e10down", "", ".png", 1, 4);
		}
	}

	public void loadHostage() {
		if (hostage == null) {
			// The prefix already ends in an underscore and the separator is empty, unlike the
			// other single-image loaders that pass "_".
			hostage = SpriteManager.instance.loadSequence("hostage_", "", ".png", 1, 0);
		}
	}

	public void loadBomb() {
		if (airBomb == null || bomb == null) {
			// bomb uses the enemy-style empty separator with 11, 1, while airBomb uses "_" with
			// 14, 0 like the effect sequences.
			bomb = SpriteManager.instance.loadSequence("bomb", "", ".png", 11, 1);
			airBomb = SpriteManager.instance.loadSequence("airbome", "_", ".png", 14, 0);
		}
	}

	public void loadBulletLand() {
		if (bulletLand == null) {
			bulletLand = SpriteManager.instance.loadSequence("bullet_land", "_", ".png", 20, 0);
		}
	}

	public void loadFire1() {
		if (fire1Frames == null) {
			// Names are listed explicitly so fire1_4 sits between each other frame; loadFire1Long
			// reads the same seven names into its own separate list.
			fire1Frames = SpriteManager.instance.loadFrames("fire1_1.png", "fire1_4.png", "fire1_2.png",
					"fire1_4.png", "fire1_5.png", "fire1_4.png", "fire1_6.png");
		}
	}

	public void loadFire2() {
		if (fire2Frames == null) {
			// Thirteen names: fire2_1, fire2_2 and fire2_3 cycle twice and end on fire2_1, with
			// fire1_4 from the first fire set placed between each of them.
			fire2Frames = SpriteManager.instance.loadFrames("fire2_1.png", "fire1_4.png", "fire2_2.png",
					"fire1_4.png", "fire2_3.png", "fire1_4.png", "fire2_1.png",
					"fire1_4.png", "fire2_2.png", "fire1_4.png", "fire2_3.png",
					"fire1_4.png", "fire2_1.png");
		}
	}

	public void loadFire1Short() {
		if (fire1ShortFrames == null) {
			// Only the first and third images of the fire1 set, with no fire1_4 in between.
			fire1ShortFrames = SpriteManager.instance.loadFrames("fire1_1.png", "fire1_2.png");
		}
	}

	public void loadFire1Long() {
		if (fire1LongFrames == null) {
			fire1LongFrames = SpriteManager.instance.loadFrames("fire1_1.png", "fire1_4.png",
					"fire1_2.png", "fire1_4.png", "fire1_5.png", "fire1_4.png",
					"fire1_6.png");
		}
	}

	public void loadGunM92F() {
		if (gunM92F == null) {
			gunM92F = SpriteManager.instance.loadSequence("t_gun_M92F", "_", ".png", 3, 0);
		}
	}

	public void loadGunMP5() {
		if (gunMP5 == null) {
			gunMP5 = SpriteManager.instance.loadSequence("t_gun_MP5", "_", ".png", 3, 0);
		}
	}

	public void loadGunDE() {
		if (gunDE == null) {
			gunDE = SpriteManager.instance.loadSequence("t_gun_DE", "_", ".png", 3, 0);
		}
	}

	public void loadGunUMP() {
		if (gunUMP == null) {
			gunUMP = SpriteManager.instance.loadSequence("t_gun_UMP", "_", ".png", 3, 0);
		}
	}

	public void loadGunM4() {
		if (gunM4 == null) {
			gunM4 = SpriteManager.instance.loadSequence("t_gun_M4", "_", ".png", 3, 0);
		}
	}

	public void loadGunM16() {
		if (gunM16 == null) {
			gunM16 = SpriteManager.instance.loadSequence("t_gun_M16", "_", ".png", 3, 0);
		}
	}

	public void loadGunRifle() {
		if (gunRifle == null) {
			// Rifle here and M32 below pass 5 where every other gun loader passes 3.
			gunRifle = SpriteManager.instance.loadSequence("t_gun_RIFLE", "_", ".png", 5, 0);
		}
	}

	public void loadGunM249() {
		if (gunM249 == null) {
			gunM249 = SpriteManager.instance.loadSequence("t_gun_M249", "_", ".png", 3, 0);
		}
	}

	public void loadGunAK() {
		if (gunAK == null) {
			gunAK = SpriteManager.instance.loadSequence("t_gun_AK", "_", ".png", 3, 0);
		}
	}

	public void loadGunAUG() {
		if (gunAUG == null) {
			gunAUG = SpriteManager.instance.loadSequence("t_gun_AUG", "_", ".png", 3, 0);
		}
	}

	public void loadGunPSG() {
		if (gunPSG == null) {
			gunPSG = SpriteManager.instance.loadSequence("t_gun_PSG", "_", ".png", 3, 0);
		}
	}

	public void loadGunM82A1() {
		if (gunM82A1 == null) {
			gunM82A1 = SpriteManager.instance.loadSequence("t_gun_M82A1", "_", ".png", 3, 0);
		}
	}

	public void loadGunM32() {
		if (gunM32 == null) {
			gunM32 = SpriteManager.instance.loadSequence("t_gun_M32", "_", ".png", 5, 0);
		}
	}

	public void loadGunFire() {
		if (gunFire == null) {
			// The prefix lacks the t_ used by the gun image sets, and the sequence count is 7.
			gunFire = SpriteManager.instance.loadSequence("gun_fire", "_", ".png", 7, 0);
		}
	}

	public void loadGunAA1() {
		if (gunAA1 == null) {
			// Called before loadGunFire in loadAll though declared after it here; the order does
			// not matter because the loaders share no state.
			gunAA1 = SpriteManager.instance.loadSequence("t_gun_AA1", "_", ".png", 3, 0);
		}
	}
}
