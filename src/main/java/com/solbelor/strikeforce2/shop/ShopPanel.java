package com.solbelor.strikeforce2.shop;

import android.content.pm.PackageInfo;
import android.util.Log;

import com.solbelor.billing.BillingHelper;
import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.pay.PayInfo;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.R;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.util.AppConfig;

import java.text.MessageFormat;

public class ShopPanel
{
	public Component root;
	private ShopRow[] rows = new ShopRow[3];

	public void init(Component shopRoot)
	{
		root = new Component();
		shopRoot.addChild(root);
		root.setPosition(0, 0);

		rows[0] = new ShopRow();
		rows[1] = new ShopRow();
		rows[2] = new ShopRow();
		rows[0].init(root, 0);
		rows[1].init(root, 1);
		rows[2].init(root, 2);

		root.addChild(rows[0].root);
		root.addChild(rows[1].root);
		root.addChild(rows[2].root);

		rows[0].root.setPosition(0, 349);
		rows[1].root.setPosition(0, 234);
		rows[2].root.setPosition(0, 120);
	}

	public void show()
	{
		root.setVisible(true);

		rows[0].root.setColor(1, 1, 1, 1);
		rows[1].root.setColor(1, 1, 1, 1);
		rows[2].root.setColor(1, 1, 1, 1);

		ActionPool.getInstance().playMove(
				rows[0].root,
				new int[] { 5 },
				new float[] { 0, -50, 0, 349 });
		ActionPool.getInstance().playMove(
				rows[1].root,
				new int[] { 3, 4 },
				new float[] { 0, -50, 0, -50, 0, 234 });
		ActionPool.getInstance().playMove(
				rows[2].root,
				new int[] { 5, 4 },
				new float[] { 0, -50, 0, -50, 0, 120 });
		rows[2].root.setActionCallback(new Recyclable()
		{

			@Override
			public void recycle()
			{
				// once the rows have slid in, open the shop popup unless it is suppressed or already open
				if (PlayerProfile.isBuyer == false && ShopPopup.isShowing == false)
				{
					if (GameState.paused == false)
					{
						ShopPopup.isShowing = true;

						GameManager.menuScene.friendsPanel.root.setVisible(true);
						GameManager.menuScene.friendsPanel.show(2);
						GameManager.menuScene.mainMenu.root.setEnabled(false);
					}
					else
					{
						GameState.paused = false;
					}

				}

				ShopScreen.freeGoldPending = true;
				GameState.mapActive = true;

				rows[0].dimButtons();
				rows[1].dimButtons();
				rows[2].dimButtons();
			}

		});
	}

	public void hide()
	{

		ActionPool.getInstance().playMove(
				rows[0].root,
				new int[] { 6 },
				new float[] { 0, 349, 0, 550 });
		ActionPool.getInstance().playMove(
				rows[1].root,
				new int[] { 3, 5 },
				new float[] { 0, 234, 0, 234, 0, 550 });
		ActionPool.getInstance().playMove(
				rows[2].root,
				new int[] { 5, 5 },
				new float[] { 0, 120, 0, 120, 0, 550 });

		ActionPool.getInstance().playColor(rows[0].root, new int[] { 6 },
				new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
		ActionPool.getInstance().playColor(rows[1].root, new int[] { 3, 5 },
				new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
		ActionPool.getInstance().playColor(rows[2].root, new int[] { 5, 5 },
				new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });

		rows[2].root.setActionCallback(new Recyclable()
		{
			@Override
			public void recycle()
			{
				root.setVisible(false);
				rows[0].root.setColor(1, 1, 1, 1);
				rows[1].root.setColor(1, 1, 1, 1);
				rows[2].root.setColor(1, 1, 1, 1);
			}
		});

	}

	private void purchase(int i)
	{
		float amount = 0;
		float price = 0;

		PayInfo payInfo = new PayInfo();

		if (i <= 3)
		{
			amount = GameData.cashAmounts[i];
			price = GameData.cashPrices[i];
			String goldName = MessageFormat.format(GameActivity.instance
					.getString(R.string.buy_gold_title), amount);
			payInfo.name = goldName;
			payInfo.currency = MessageFormat.format(GameActivity.instance
					.getString(R.string.buy_gold_desc), amount, price);
		}
		else
		{
			amount = GameData.premiumAmounts[i - 4];
			price = GameData.premiumPrices[i - 4];
			String crystalName = MessageFormat
					.format(
							GameActivity.instance.getString(R.string.buy_cash_title),
							amount);
			payInfo.name = crystalName;
			payInfo.currency = MessageFormat.format(GameActivity.instance
					.getString(R.string.buy_cash_desc), amount, price);
		}
		payInfo.description = GameData.bloodItemIds[i];
		payInfo.id = GameActivity.instance.getPackageName();
		payInfo.amount = (int) amount;
		payInfo.rate = price;
		payInfo.quantity = i;

		if (!isPurchaseAllowed(payInfo))
		{
			BillingHelper.requestPurchase(i);
		}

	}

	// true when billing is skipped: the Freedom app is installed or the item is the test product
	private boolean isPurchaseAllowed(PayInfo payInfo)
	{
		return isPackageInstalled("cc.cz.madkite.freedom")
				|| "android.test.purchased".equals(payInfo.description);
	}

	public static boolean isPackageInstalled(String packageName)
	{
		boolean flag = false;
		if ((packageName != null) && (packageName.length() != 0))
			try
			{
				String resolvedName = AppConfig.resolve(packageName);
				PackageInfo info = GameActivity.instance
						.getPackageManager().getPackageInfo(resolvedName, 0);
				if (info != null)
					flag = true;
				return flag;
			}
			catch (Exception e)
			{
				Log.e("xxx", "" + e.getMessage());
			}
		else
			System.err.println("packageName is null");

		return false;
	}

	class ShopRow
	{
		public Component root;
		private SingleFrameSprite background;
		private ShopSlot[] slots = new ShopSlot[2];
		private int index = 0;

		public void init(Component shopRoot, int i)
		{
			index = i;
			root = new Component();
			shopRoot.addChild(root);
			background = root.addSprite(SpriteManager.instance.getTexture("t_shopItemBg"));
			slots[0] = new ShopSlot();
			slots[1] = new ShopSlot();

			slots[0].init(root, i * 2);
			slots[1].init(root, i * 2 + 1);

			layout();
		}

		private void layout()
		{
			root.setPosition(0, 0);
			background.setTopLeft(0, 0);
			slots[0].itemIcon.placeAt(46, -78);
			slots[0].buttonUp.setLocation(295, -20);
			slots[0].buttonBg.setLocation(295, -20);

			slots[1].itemIcon.placeAt(431, -80);
			slots[1].buttonUp.setLocation(700, -20);
			slots[1].buttonBg.setLocation(700, -20);

			if (index < 2)
			{
				slots[0].buttonText.setText(GameData.cashPriceLabels[index * 2 + 0]
						+ "$");
				slots[1].buttonText.setText(GameData.cashPriceLabels[index * 2 + 1]
						+ "$");
			}
			else
			{
				slots[0].buttonText.setText(GameData.premiumPriceLabels[0] + "$");
				slots[1].buttonText.setText(GameData.premiumPriceLabels[1] + "$");
			}

			if (index == 0)
			{
				slots[0].buttonText.setPosition(320, -45);
				slots[1].buttonText.setPosition(722, -45);
			}
			else if (index == 1)
			{
				slots[0].buttonText.setPosition(313, -45);
				slots[1].buttonText.setPosition(712, -45);

				slots[1].itemIcon.placeAt(411, -80);
			}
			else
			{
				slots[0].buttonText.setPosition(312, -45);
				slots[1].buttonText.setPosition(710, -45);
			}

			refreshAll();
		}

		public void refreshAll()
		{
			refreshSlot(0);
			refreshSlot(1);
		}

		public void dimButtons()
		{
			slots[0].priceShadow.setColor(1, 1, 1, 0.6f);
			slots[1].priceShadow.setColor(1, 1, 1, 0.6f);
			slots[0].line.setColor(1, 1, 1, 0.6f);
			slots[1].line.setColor(1, 1, 1, 0.6f);
		}

		public void refreshSlot(int i)
		{
			slots[i].bestChoice.setLocation(265 + i * 400, 16);
			slots[i].sale.setLocation(265 + i * 400, 16);

			slots[i].priceShadow.setVisible(false);
			slots[i].line.setVisible(false);

			if (index <= 1)
			{
				slots[i].countText.setPosition(150 + i * 410, -45);
			}
			else
			{
				slots[i].countText.setPosition(150 + i * 380, -45);
			}

			if (index < 2)
			{
				slots[i].countText
						.setText("x" + formatCount(GameData.cashAmounts[index * 2 + i]));
			}
			else
			{
				slots[i].countText
						.setText("x" + formatCount(GameData.premiumAmounts[i]));
			}
		}

		// groups the digits in threes separated by commas
		private String formatCount(int count)
		{
			String str = "";
			String part = "";
			int partCount = 0;
			if (count != 0)
			{
				while (count != 0)
				{
					partCount = count % 1000;
					part = (count / 1000 == 0 ? String.valueOf(partCount)
							: ((partCount < 10 ? "00" : (partCount < 100 ? "0"
									: "")) + partCount));
					str = (str == "" ? part + str : part + "," + str);
					count /= 1000;
				}
				return str;
			}
			else
			{
				return "0";
			}
		}

		class ShopSlot
		{
			public Component root;
			public SingleFrameSprite itemIcon;
			public TextLabel countText;
			public SingleFrameSprite buttonBg;
			public SingleFrameSprite buttonUp;
			public TextLabel priceShadow;
			public SingleFrameSprite line;
			public SingleFrameSprite bestChoice;
			public SingleFrameSprite sale;
			public TextLabel buttonText;
			private String buttonBaseName;
			private boolean bestPulsing = false;
			private boolean salePulsing = false;

			public void init(Component rowRoot, int i)
			{
				root = new Component();
				rowRoot.addChild(root);

				countText = new TextLabel(SpriteManager.instance.getTextures(
						"t_shopNum", 13), "0123456789x+,");
				priceShadow = new TextLabel(SpriteManager.instance.getTextures(
						"t_shopNum", 13), "0123456789x+,");
				line = new SingleFrameSprite(SpriteManager.instance
						.getTexture("t_shopLine"));
				bestChoice = new SingleFrameSprite(SpriteManager.instance
						.getTexture("t_shopBestChoice"));
				sale = new SingleFrameSprite(SpriteManager.instance.getTexture(
						"t_shopSale"));

				buttonText = new TextLabel(SpriteManager.instance.getTextures(
						"t_shopBtnNum", 14), "0123456789cg.$");

				buttonBaseName = "t_shopDBtn";

				if (i < 4)
				{
					itemIcon = root.addSprite(SpriteManager.instance.getTexture("t_shopGold_"
							+ (i + 1)));
				}
				else
				{
					itemIcon = root.addSprite(SpriteManager.instance.getTexture("t_shopCash_"
							+ (i - 3)));
				}

				buttonBg = root.addSprite(SpriteManager.instance.getTexture("t_shopBtnBg"));
				buttonUp = root.addSprite(SpriteManager.instance.getTexture(buttonBaseName
						+ "Up"));

				buttonUp.addTouchDragListener(new TouchDragListener()
				{
					@Override
					public void onDrag(float x, float y)
					{
						buttonUp.setTexture(SpriteManager.instance.getTexture(buttonBaseName + "Down"));

						buttonText.moveBy(0, -5);
					}
				});

				buttonUp.addTouchPressListener(new TouchPressListener()

				{
					@Override
					public void onPress(float x, float y)
					{
						buttonUp.setTexture(SpriteManager.instance.getTexture(buttonBaseName + "Up"));
						buttonText.moveBy(0, 5);
					}
				});

				root.addChild(priceShadow);
				root.addChild(line);
				root.addChild(countText);
				root.addChild(buttonText);

				buttonUp.addListener(new TouchListener()
				{
					@Override
					public void onTouch(float x, float y)
					{
						SoundManager
								.playSound(SoundManager.t_BtnClick6);

						try
						{
							purchase(i);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

					}
				});

				bindPulse();
			}

			private void bindPulse()
			{
				bestChoice.setUpdatable(new Updatable()
				{
					@Override
					public void update()
					{

						if (bestPulsing == false)
						{
							bestPulsing = true;
							ActionPool.getInstance().playScale(bestChoice,
									new int[] { 15, 15 },
									new float[] { 1, 1.1f, 1 });

							bestChoice.setActionCallback(new Recyclable()
							{
								@Override
								public void recycle()
								{
									bestPulsing = false;
								}
							});

						}
					}
				});

				sale.setUpdatable(new Updatable()
				{
					@Override
					public void update()
					{

						if (salePulsing == false)
						{
							salePulsing = true;
							ActionPool.getInstance().playScale(sale,
									new int[] { 15, 15 },
									new float[] { 1, 1.1f, 1 });
							sale.setActionCallback(new Recyclable()
							{
								@Override
								public void recycle()
								{
									salePulsing = false;
								}
							});
						}
					}
				});

			}

		}

	}
}
