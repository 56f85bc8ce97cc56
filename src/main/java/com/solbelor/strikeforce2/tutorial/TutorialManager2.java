/*
 * Runs a few one-time tutorial steps. checkStart picks the first unfinished of three in-game
 * hints, and tick starts it after a frame delay. startStep then shows it through the shared focus
 * and saves a GameState flag, so it is not offered again while that flag stays set. checkUiSteps
 * separately walks a saved counter through three menu hints, one per call that matches.
 * createSteps must run before checkStart or checkUiSteps, which read the step scenes.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;

public class TutorialManager2 {

	public Component rootNode;
	public TutorialFocus focus;

	public TutorialStep currentStep;

	public TutorialStep stepTwo;
	public TutorialStep stepTen;
	public TutorialStep stepEight;
	public TutorialStep stepThirteen;
	public TutorialStep stepEleven;
	public TutorialStep stepEighteen;

	public boolean running;
	public int waitFrames;
	public int pendingStep;

	public TutorialManager2() {
		rootNode = new Component();
		// False means the focus installs no touch listeners, and its show and hide leave
		// GameScene.exclusiveTouch alone.
		focus = new TutorialFocus(false);
	}

	public void tick() {
		if (running) {
			waitFrames++;
			// Start the pending step after a short delay
			if (waitFrames > 50) {
				// pendingStep is left set so that startStep's equality check passes.
				running = false;
				waitFrames = 0;
				switch (pendingStep) {
				case 14:
					// Step 14 goes through the button bar's startStep rather than this class's.
					GameManager.context.buttonBar.startStep(14);
					break;
				case 17:
					DebugLog.logDefault("check:7");
					startStep(17);
					break;
				case 201:
					DebugLog.logDefault("check:8");
					startStep(201);
					break;
				default:
					break;
				}
			}
		}
	}

	public void createSteps() {
		stepTwo = new TutorialStepTwo();
		stepTen = new TutorialStepTen();

		stepEight = new TutorialStepEight();
		stepThirteen = new TutorialStepThirteen();
		stepEleven = new TutorialStepEleven();
		stepEighteen = new TutorialStepEighteen();

		rootNode.setName("root");

		rootNode.addChild(focus);

		rootNode.addChild(stepTwo.scene);
		rootNode.addChild(stepTen.scene);
		rootNode.addChild(stepEight.scene);
		rootNode.addChild(stepThirteen.scene);
		rootNode.addChild(stepEighteen.scene);
		rootNode.addChild(stepEleven.scene);
	}

	public void startStep(int tutorialId) {
		DebugLog.logDefault("check:5");
		// Only the id queued by checkStart can start. After reset, pendingStep is -1 and every
		// call is ignored.
		if (tutorialId == pendingStep) {
			DebugLog.logDefault("check:6");
			boolean needSave = false;
			switch (tutorialId) {
			case 14:
				if (!GameState.addHpEnabled) {
					currentStep = stepTwo;
					DebugLog.logDefault("check:9");
					currentStep.start();
					focus.show(currentStep);
					needSave = true;
				}
				break;
			case 17:
				if (!GameState.chooseModeEnabled) {
					currentStep = stepEight;
					DebugLog.logDefault("check:10");
					currentStep.start();
					focus.show(currentStep);
					needSave = true;
				}
				break;
			case 201:
				if (!GameState.changeGunEnabled) {
					currentStep = stepTen;
					DebugLog.logDefault("check:11");
					currentStep.start();
					focus.show(currentStep);
					needSave = true;
				}
				break;
			default:
				break;
			}

			// The flag is set and saved only when a step was actually shown.
			if (needSave) {
				switch (tutorialId) {
				case 14:
					GameState.addHpEnabled = true;
					break;
				case 17:
					GameState.chooseModeEnabled = true;
					break;
				case 201:
					GameState.changeGunEnabled = true;
					break;
				default:
					break;
				}
				GameState.saveSettings();
			}
		}
	}

	public void finishStep(int tutorialId) {
		// This matches on stepId alone, so finishStep(7) would end either stepEighteen or
		// stepThirteen, since both use 7.
		if (currentStep != null && currentStep.stepId == tutorialId) {
			currentStep.scene.setVisible(false);
			focus.hide();
			currentStep = null;
			reset();
		}
	}

	public void cancelStep() {
		if (currentStep != null) {
			// Unlike finishStep, the focus is hidden only through reset.
			currentStep.scene.setVisible(false);

			currentStep = null;
			reset();
		}
	}

	public void reset() {
		// The steps stay null until createSteps runs. The focus exists from the constructor, so it
		// is hidden either way.
		if (stepTwo != null && stepTen != null && stepEight != null && stepThirteen != null && stepEighteen != null
				&& stepEleven != null) {
			stepTwo.scene.setVisible(false);
			stepTen.scene.setVisible(false);

			stepEight.scene.setVisible(false);
			stepThirteen.scene.setVisible(false);
			stepEleven.scene.setVisible(false);
			stepEighteen.scene.setVisible(false);
		}

		focus.hide();
		// -1 matches no step id, which blocks startStep until checkStart queues one.
		pendingStep = -1;
		running = false;
		waitFrames = 0;
	}

	public void checkUiSteps() {
		checkUiStep(1000);
		checkUiStep(1001);
		checkUiStep(1002);
	}

	public void checkUiStep(int tutorialId) {
		DebugLog.logDefault("check IN ui " + tutorialId + " " + GameState.separateTutorialStep);
		if (PlayerProfile.isTutorialShown) {
			// separateTutorialStep is a saved counter: 1000 shows stepEleven, 1001 shows
			// stepEighteen and 1002 shows stepThirteen. Each show increments it, so the next id
			// becomes eligible on a later call.
			if (tutorialId == GameState.separateTutorialStep) {
				// No new menu hint starts while any of the three is still visible.
				if (!stepEleven.scene.isVisible() && !stepThirteen.scene.isVisible() && !stepEighteen.scene.isVisible()) {
					switch (GameState.separateTutorialStep) {
					case 1000:
						currentStep = stepEleven;
						break;
					case 1001:
						currentStep = stepEighteen;
						break;
					case 1002:
						currentStep = stepThirteen;
						break;
					default:
						break;
					}
					currentStep.start();
					focus.show(currentStep);

					GameState.separateTutorialStep++;
					GameState.saveSettings();
				}
			}
		}
	}

	public void checkStart() {
		// Clears any pending or visible step before choosing a new one.
		reset();

		if (PlayerProfile.isTutorialShown) {
			if (!stepEight.scene.isVisible() && !stepTwo.scene.isVisible() && !stepTen.scene.isVisible()) {

				// The order of preference is choose mode (17), then add HP (14), then change gun
				// (201).
				if (!GameState.chooseModeEnabled) {
					running = true;
					pendingStep = 17;
				} else if (!GameState.addHpEnabled) {
					running = true;
					pendingStep = 14;
				} else if (!GameState.changeGunEnabled) {
					// Step 201 also needs reward two to be claimable and both saved slots to be
					// non-negative. Otherwise nothing is queued and running stays false.
					if (GameDatabase.isRewardTwoClaimable()) {
						if (PlayerProfile.savedSlot0 >= 0 && PlayerProfile.savedSlot1 >= 0) {
							running = true;
							pendingStep = 201;
						}
					}
				}

			}

		}

	}
}
