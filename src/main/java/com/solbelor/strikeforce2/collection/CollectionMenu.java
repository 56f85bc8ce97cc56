/*
 * Builds the panel for one collection type, with four item buttons (medal, stone, jewel and book),
 * each with a count label and a highlight sprite placed over it. Counts come from GameDatabase
 * under slot id type*10+item. Touching a button sets the static selectedButton and selectedSlot,
 * so every instance shares a single highlight and a single slot. The touch then fills the static
 * detail widgets of CollectionScreen: a bonus percentage or indicator for the medal, and a sell
 * price or zero tip for the other items. Those CollectionScreen widgets must exist before any
 * touch or before selectCategory(3) is called.
 */
package com.solbelor.strikeforce2.collection;

import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;

public class CollectionMenu extends Component {
	/**
	 * Static, so the listeners can hide a highlight left by an earlier touch on any CollectionMenu
	 * instance.
	 */
	public static SingleFrameSprite selectedButton = null;
	/**
	 * Stays -1 until showDetail runs, which sets it to type*10+index; stone of type 2, for
	 * example, gives 22.
	 */
	public static int selectedSlot = -1;

	private int collectionType;
	/**
	 * Read by the listeners to choose between check and sell mode, and by showDetail for the text
	 * of the detail widgets.
	 */
	public int medalLevel = 0, stoneCount = 0, jewelCount = 0, bookCount = 0;

	private SingleFrameSprite medalButton, stoneButton, jewelButton, bookButton, medalSelectedButton, stoneSelectedButton,
			jewelSelectedButton, bookSelectedButton, lineImage;
	private TextLabel medalNumber, stoneNumber, jewelNumber, bookNumber;

	public CollectionMenu(int type) {
		collectionType = type;
		// Slot ids for type 1 are 13 for the medal, 12 for the stone, 11 for the jewel and 10 for
		// the book.
		medalLevel = GameDatabase.getCollectionCount(collectionType * 10 + 3);
		stoneCount = GameDatabase.getCollectionCount(collectionType * 10 + 2);
		jewelCount = GameDatabase.getCollectionCount(collectionType * 10 + 1);
		bookCount = GameDatabase.getCollectionCount(collectionType * 10 + 0);

		CollectionConfig.update(type, medalLevel);

		medalButton = new SingleFrameSprite(SpriteManager.TextureLoader.load("collection_medal_" + collectionType));
		stoneButton = new SingleFrameSprite(SpriteManager.TextureLoader.load("collection_stone_" + collectionType));
		jewelButton = new SingleFrameSprite(SpriteManager.TextureLoader.load("collection_jewel_" + collectionType));
		bookButton = new SingleFrameSprite(SpriteManager.TextureLoader.load("collection_book_" + collectionType));

		medalSelectedButton = new SingleFrameSprite(SpriteManager.TextureLoader.load("collection_medal_chosen"));
		stoneSelectedButton = new SingleFrameSprite(SpriteManager.TextureLoader.load("collection_stone_chosen"));
		jewelSelectedButton = new SingleFrameSprite(SpriteManager.TextureLoader.load("collection_jewel_chosen"));
		bookSelectedButton = new SingleFrameSprite(SpriteManager.TextureLoader.load("collection_book_chosen"));

		lineImage = new SingleFrameSprite(SpriteManager.TextureLoader.load("collection_line"));

		// Each glyph sits at the index of its character in "0123456789lrxm", so 'l' draws
		// collection_num_lv, 'r' red0, 'x' x and 'm' m.
		TextureRegion[] numbers = new TextureRegion[14];
		for (int i = 0; i < 10; i++) {
			numbers[i] = SpriteManager.TextureLoader.load("collection_num_" + i);
		}
		numbers[10] = SpriteManager.TextureLoader.load("collection_num_lv");
		numbers[11] = SpriteManager.TextureLoader.load("collection_num_red0");
		numbers[12] = SpriteManager.TextureLoader.load("collection_num_x");
		numbers[13] = SpriteManager.TextureLoader.load("collection_num_m");

		// All four labels share the same glyph array, so any text set on them may use only those
		// fourteen characters.
		medalNumber = new TextLabel(numbers, "0123456789lrxm");
		stoneNumber = new TextLabel(numbers, "0123456789lrxm");
		jewelNumber = new TextLabel(numbers, "0123456789lrxm");
		bookNumber = new TextLabel(numbers, "0123456789lrxm");

		addChild(medalButton);
		addChild(stoneButton);
		addChild(jewelButton);
		addChild(bookButton);

		addChild(lineImage);

		addChild(medalNumber);
		addChild(stoneNumber);
		addChild(jewelNumber);
		addChild(bookNumber);

		addChild(medalSelectedButton);
		addChild(stoneSelectedButton);
		addChild(jewelSelectedButton);
		addChild(bookSelectedButton);

		// Index -1 falls to the default branch and hides all four highlight sprites, so nothing
		// shows as chosen until a touch.
		selectCategory(-1);

		setBounds(0, 0, 440, 480);
		medalButton.setPosition(185, 345);
		stoneButton.setPosition(185, 240);
		jewelButton.setPosition(185, 158);
		bookButton.setPosition(185, 92);

		// Each highlight sits at the same position as its plain button and is only toggled
		// visible.
		medalSelectedButton.setPosition(185, 345);
		stoneSelectedButton.setPosition(185, 240);
		jewelSelectedButton.setPosition(185, 158);
		bookSelectedButton.setPosition(185, 92);

		lineImage.setAnchorPosition(131, 297);

		medalNumber.setTextPosition(218, 320);
		stoneNumber.setTextPosition(218, 227);
		jewelNumber.setTextPosition(218, 154);
		bookNumber.setTextPosition(218, 80);

		// A medal level of 3, for example, gives "l3", drawn as the lv glyph followed by 3.
		medalNumber.setText("l" + medalLevel);
		stoneNumber.setText("x" + stoneCount);
		jewelNumber.setText("x" + jewelCount);
		bookNumber.setText("x" + bookCount);

		// The medal has no sell price, so its touch hides both the check and the sell buttons.
		medalButton.setTouchListener(new TouchListener() {
			@Override
			public void onTouch(float touchX, float touchY) {
				SoundManager.playSound(SoundManager.tBtnClick3);
				if (selectedButton != null) {
					selectedButton.setVisible(false);
				}
				medalSelectedButton.setVisible(true);
				selectedButton = medalSelectedButton;
				showDetail(3);
				CollectionScreen.checkButton.setVisible(false);
				CollectionScreen.sellButton.setVisible(false);
			}

		});

		stoneButton.setTouchListener(new TouchListener() {
			@Override
			public void onTouch(float touchX, float touchY) {
				SoundManager.playSound(SoundManager.tBtnClick3);
				if (selectedButton != null) {
					selectedButton.setVisible(false);
				}
				stoneSelectedButton.setVisible(true);
				selectedButton = stoneSelectedButton;
				showDetail(2);
				// A count of 0 shows the check button, and any other count shows the sell button.
				if (stoneCount == 0)
					setSellMode(true);
				else
					setSellMode(false);
			}

		});

		jewelButton.setTouchListener(new TouchListener() {
			@Override
			public void onTouch(float touchX, float touchY) {
				SoundManager.playSound(SoundManager.tBtnClick3);
				if (selectedButton != null) {
					selectedButton.setVisible(false);
				}
				jewelSelectedButton.setVisible(true);
				selectedButton = jewelSelectedButton;
				showDetail(1);
				if (jewelCount == 0)
					setSellMode(true);
				else
					setSellMode(false);
			}

		});

		bookButton.setTouchListener(new TouchListener() {
			@Override
			public void onTouch(float touchX, float touchY) {
				SoundManager.playSound(SoundManager.tBtnClick3);
				if (selectedButton != null) {
					selectedButton.setVisible(false);
				}
				bookSelectedButton.setVisible(true);
				selectedButton = bookSelectedButton;
				showDetail(0);
				if (bookCount == 0)
					setSellMode(true);
				else
					setSellMode(false);
			}

		});
	}

	/**
	 * Hides all three detail widgets, then shows only those this item needs. A sell price returns
	 * early and keeps its own anchors. Every other path ends in layoutDetailLabels, which puts
	 * back the default anchors that an earlier price display may have moved.
	 */
	private void showDetail(int index) {
		CollectionGunPanel.hideCorners();
		// slot id: type * 10 + item (0 book, 1 jewel, 2 stone, 3 medal)
		selectedSlot = collectionType * 10 + index;
		hideInfo();
		if (index == 3) {
			if (medalLevel == 0) {
				// The texture name joins the type and a digit: type 2 gives "collection_indi_20"
				// at level 0 and "collection_indi_21" above it.
				CollectionScreen.firstIndicator.setTexture(SpriteManager.TextureLoader.load("collection_indi_" + collectionType + "0"));
				CollectionScreen.firstIndicator.setVisible(true);
			} else {
				String num = "";
				switch (collectionType) {
				case 0:
					// Type 0 adds 10 per level, so level 3 gives "+30%". Type 1 shows a minus sign
					// at 5 per level. Types 2 and 6 use 5 and types 3 and 4 use 2. Type 5
					// multiplies by a float, so level 3 gives "+1.5%" and level 2 gives "+1.0%".
					// Any other type leaves num empty, and only "%" is shown.
					num = "+" + medalLevel * 10;
					break;
				case 1:
					num = "-" + medalLevel * 5;
					break;
				case 2:
					num = "+" + medalLevel * 5;
					break;
				case 6:
					num = "+" + medalLevel * 5;
					break;
				case 3:
					num = "+" + medalLevel * 2;
					break;
				case 4:
					num = "+" + medalLevel * 2;
					break;
				case 5:
					num = "+" + medalLevel * 0.5f;
					break;
				}
				CollectionScreen.numberDisplay.setText(num + "%");
				CollectionScreen.secondIndicator.setTexture(SpriteManager.TextureLoader.load("collection_indi_" + collectionType + "1"));
				CollectionScreen.numberDisplay.setVisible(true);
				CollectionScreen.secondIndicator.setVisible(true);
			}
		} else if (index == 2) {
			if (stoneCount != 0) {
				CollectionScreen.numberDisplay.setVisible(true);
				CollectionScreen.secondIndicator.setVisible(true);

				// The price comes from CollectionConfig.sellPrice for this item's slot id,
				// followed by "$".
				CollectionScreen.numberDisplay.setText(CollectionConfig.sellPrice(collectionType * 10 + 2) + "$");
				CollectionScreen.secondIndicator.setTexture(SpriteManager.TextureLoader.load("collection_sell_price"));
				CollectionScreen.numberDisplay.setAnchorPosition(220, 36);
				CollectionScreen.secondIndicator.setAnchorPosition(95, 49);
				// Returning here skips layoutDetailLabels, so the price anchors set just above
				// stay in place.
				return;
			} else {
				CollectionScreen.firstIndicator.setTexture(SpriteManager.TextureLoader.load("collection_zero_tip"));
				CollectionScreen.firstIndicator.setVisible(true);
			}

		} else if (index == 1) {
			if (jewelCount != 0) {
				CollectionScreen.numberDisplay.setVisible(true);
				CollectionScreen.secondIndicator.setVisible(true);

				CollectionScreen.numberDisplay.setText(CollectionConfig.sellPrice(collectionType * 10 + 1) + "$");
				CollectionScreen.secondIndicator.setTexture(SpriteManager.TextureLoader.load("collection_sell_price"));

				CollectionScreen.numberDisplay.setAnchorPosition(220, 36);
				CollectionScreen.secondIndicator.setAnchorPosition(95, 49);
				return;

			} else {
				CollectionScreen.firstIndicator.setTexture(SpriteManager.TextureLoader.load("collection_zero_tip"));
				CollectionScreen.firstIndicator.setVisible(true);
			}

		} else {
			if (bookCount != 0) {
				CollectionScreen.numberDisplay.setVisible(true);
				CollectionScreen.secondIndicator.setVisible(true);

				CollectionScreen.numberDisplay.setText(CollectionConfig.sellPrice(collectionType * 10 + 0) + "$");
				CollectionScreen.secondIndicator.setTexture(SpriteManager.TextureLoader.load("collection_sell_price"));

				CollectionScreen.numberDisplay.setAnchorPosition(220, 36);
				CollectionScreen.secondIndicator.setAnchorPosition(95, 49);
				return;
			} else {
				CollectionScreen.firstIndicator.setTexture(SpriteManager.TextureLoader.load("collection_zero_tip"));
				CollectionScreen.firstIndicator.setVisible(true);
			}

		}

		layoutDetailLabels();
	}

	/**
	 * Called before each detail is filled, so widgets left visible by an earlier selection don't
	 * linger.
	 */
	private void hideInfo() {
		CollectionScreen.numberDisplay.setVisible(false);
		CollectionScreen.firstIndicator.setVisible(false);
		CollectionScreen.secondIndicator.setVisible(false);
	}

	/**
	 * Public and static, so it sets the default anchors of the shared CollectionScreen widgets
	 * without needing an instance.
	 */
	public static void layoutDetailLabels() {
		CollectionScreen.firstIndicator.setAnchorPosition(105, 49);
		CollectionScreen.numberDisplay.setAnchorPosition(100, 36);
		CollectionScreen.secondIndicator.setAnchorPosition(165, 49);
	}

	public void refresh() {
		medalLevel = GameDatabase.getCollectionCount(collectionType * 10 + 3);
		stoneCount = GameDatabase.getCollectionCount(collectionType * 10 + 2);
		jewelCount = GameDatabase.getCollectionCount(collectionType * 10 + 1);
		bookCount = GameDatabase.getCollectionCount(collectionType * 10 + 0);

		// Level 9 shows "lm", using the m glyph, in place of a digit.
		if (medalLevel == 9)
			medalNumber.setText("lm");
		else
			medalNumber.setText("l" + medalLevel);
		stoneNumber.setText("x" + stoneCount);
		jewelNumber.setText("x" + jewelCount);
		bookNumber.setText("x" + bookCount);

		// Passes the medal level just read from the database to CollectionConfig.update.
		CollectionConfig.update(collectionType, medalLevel);
	}

	/**
	 * Indices 0 to 2 only make a highlight visible; they change neither selectedButton,
	 * selectedSlot nor the detail widgets. Index 3 does what a medal touch does, without the
	 * sound, after reloading the level. Any other value hides all four highlights.
	 */
	public void selectCategory(int index) {
		switch (index) {
		case 0:
			bookSelectedButton.setVisible(true);
			break;
		case 1:
			jewelSelectedButton.setVisible(true);
			break;
		case 2:
			stoneSelectedButton.setVisible(true);
			break;
		case 3:
			// Reloaded first so that the percentage showDetail builds uses the level stored in the
			// database.
			medalLevel = GameDatabase.getCollectionCount(collectionType * 10 + 3);
			if (selectedButton != null) {
				selectedButton.setVisible(false);
			}
			medalSelectedButton.setVisible(true);
			selectedButton = medalSelectedButton;
			showDetail(3);
			CollectionScreen.checkButton.setVisible(false);
			CollectionScreen.sellButton.setVisible(false);
			break;
		default:
			bookSelectedButton.setVisible(false);
			jewelSelectedButton.setVisible(false);
			stoneSelectedButton.setVisible(false);
			medalSelectedButton.setVisible(false);
			break;
		}
	}

	/**
	 * True shows the check button and hides sell; false does the reverse. The listeners pass true
	 * when the item count is 0.
	 */
	private void setSellMode(boolean hasSold) {
		if (hasSold) {
			CollectionScreen.checkButton.setVisible(true);
			CollectionScreen.sellButton.setVisible(false);
		} else {
			CollectionScreen.checkButton.setVisible(false);
			CollectionScreen.sellButton.setVisible(true);
		}
	}
}
