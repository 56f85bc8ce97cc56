/*
 * Drives the in-game tutorial. initSteps builds eighteen step objects, chains some of them through
 * nextStep, and puts their scenes, the shared message box and a skip button under one scene that
 * stays disabled until startIntro. Other code reports progress by step id through showHint,
 * hideHint and advanceStep, which act only when the id matches currentStep and the profile has not
 * yet marked the tutorial as shown. While state is 1, the updatable registered in initSteps runs
 * checkTriggers, which jumps to hints outside the chain on a timer. endTutorial, reached from the
 * skip button or by advancing step 18, sets PlayerProfile.isTutorialShown, after which the methods
 * that check that flag stop acting.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager.TextureLoader;
import com.solbelor.strikeforce2.util.DebugLog;

import java.util.ArrayList;

public class TutorialManager {
    public ArrayList<TutorialStep> steps;
    /**
     * Set by endTutorial; restoreState clears it only once it has actually shown the mission
     * panel.
     */
    public boolean finished;
    /**
     * Counts ticks since the last trigger evaluation; checkTriggers evaluates once it passes 25.
     */
    public int idleTicks;
    /**
     * shownStart, shownHint12, shownHint13 and shownHint15 each make their checkTriggers hint fire
     * at most once.
     */
    public boolean shownStart;
    public boolean shownHint1;
    public boolean shownHint12;
    public boolean shownHint2;
    public boolean shownHint3;
    public boolean shownHint4;
    public boolean shownHint13;
    public boolean shownHint5;
    public boolean shownHint6;
    public boolean shownHint15;
    public boolean shownHint7;
    /**
     * Counts trigger evaluations, not frames; every hint threshold in checkTriggers compares
     * against it.
     */
    public int tickCount;
    public Component scene;
    public TutorialFocus messageBox;
    public SingleFrameSprite skipSprite;
    /**
     * Step fields are named by their order in initSteps, not by class: firstStep holds a
     * TutorialStepTwenty.
     */
    public TutorialStep firstStep;

    public TutorialStep secondStep;
    public TutorialStep thirdStep;
    public TutorialStep fourthStep;
    public TutorialStep fifthStep;
    public TutorialStep sixthStep;
    public TutorialStep seventhStep;
    public TutorialStep eighthStep;
    public TutorialStep ninthStep;
    public TutorialStep tenthStep;
    public TutorialStep eleventhStep;
    public TutorialStep twelfthStep;
    public TutorialStep thirteenthStep;
    public TutorialStep fourteenthStep;
    public TutorialStep fifteenthStep;
    public TutorialStep sixteenthStep;
    public TutorialStep seventeenthStep;
    public TutorialStep eighteenthStep;
    /**
     * The step that every id-based call compares against; it is null before initSteps and after a
     * step with no successor is advanced.
     */
    public TutorialStep currentStep;
    /**
     * Stays 0 until completeIntro or advanceStep sets it. Only 1 makes tick run checkTriggers, and
     * advanceStep sets 2 to stop them.
     */
    public int state;

    /**
     * Builds only the empty scene, message box and skip sprite. initSteps must run before anything
     * can show, because steps, currentStep and the tick updatable are created there.
     */
    public TutorialManager() {
        this.finished = false;
        this.idleTicks = 0;
        this.shownStart = false;
        this.shownHint1 = false;
        this.shownHint12 = false;
        this.shownHint2 = false;
        this.shownHint3 = false;
        this.shownHint4 = false;
        this.shownHint13 = false;
        this.shownHint5 = false;
        this.shownHint6 = false;
        this.shownHint15 = false;
        this.shownHint7 = false;
        this.tickCount = 0;
        this.state = 0;
        this.scene = new Component();
        this.messageBox = new TutorialFocus(true);
        this.skipSprite = new SingleFrameSprite();
    }

    public void initSteps() {
        this.steps = new ArrayList<TutorialStep>();
        this.firstStep = new TutorialStepTwenty();
        this.secondStep = new TutorialStepFive();
        this.thirdStep = new TutorialStepFour();
        this.fourthStep = new TutorialStepNineteen();
        this.fifthStep = new TutorialStepTwentyFour();
        this.sixthStep = new TutorialStepTwentyThree();
        this.seventhStep = new TutorialStepSix();
        this.eighthStep = new TutorialStepFourteen();
        this.ninthStep = new TutorialStepTwentyTwo();
        this.tenthStep = new TutorialStepOne();
        this.eleventhStep = new TutorialStepSixteen();
        this.twelfthStep = new TutorialStepTwentyOne();
        this.thirteenthStep = new TutorialStepTwelve();
        this.fourteenthStep = new TutorialStepThree();
        this.fifteenthStep = new TutorialStepSeven();
        this.sixteenthStep = new TutorialStepFifteen();
        this.seventeenthStep = new TutorialStepNine();
        this.eighteenthStep = new TutorialStepSeventeen();
        // The first ten steps form one chain, and the sixteenth through eighteenth form another.
        // No nextStep is set here for the eleventh through fifteenth. The twelfth through
        // sixteenth are entered through jumpToHint.
        this.firstStep.nextStep = this.secondStep;
        this.secondStep.nextStep = this.thirdStep;
        this.thirdStep.nextStep = this.fourthStep;
        this.fourthStep.nextStep = this.fifthStep;
        this.fifthStep.nextStep = this.sixthStep;
        this.sixthStep.nextStep = this.seventhStep;
        this.seventhStep.nextStep = this.eighthStep;
        this.eighthStep.nextStep = this.ninthStep;
        this.ninthStep.nextStep = this.tenthStep;
        this.tenthStep.nextStep = this.eleventhStep;
        this.sixteenthStep.nextStep = this.seventeenthStep;
        this.seventeenthStep.nextStep = this.eighteenthStep;
        this.scene.addChild(this.firstStep.scene);
        this.scene.addChild(this.secondStep.scene);
        this.scene.addChild(this.thirdStep.scene);
        this.scene.addChild(this.fourthStep.scene);
        this.scene.addChild(this.fifthStep.scene);
        this.scene.addChild(this.sixthStep.scene);
        this.scene.addChild(this.seventhStep.scene);
        this.scene.addChild(this.eighthStep.scene);
        this.scene.addChild(this.ninthStep.scene);
        this.scene.addChild(this.tenthStep.scene);
        this.scene.addChild(this.eleventhStep.scene);
        this.scene.addChild(this.twelfthStep.scene);
        this.scene.addChild(this.thirteenthStep.scene);
        this.scene.addChild(this.fourteenthStep.scene);
        this.scene.addChild(this.fifteenthStep.scene);
        this.scene.addChild(this.sixteenthStep.scene);
        this.scene.addChild(this.seventeenthStep.scene);
        this.scene.addChild(this.eighteenthStep.scene);
        // The first chain starts here; startIntro shows it only if its stepId is 1.
        this.currentStep = this.firstStep;
        this.messageBox.loadFrame();
        this.skipSprite.setElement(TextureLoader.load("skip"));
        this.messageBox.refresh();
        // The message box and the skip sprite are added after all step scenes, so they come later
        // in the child order.
        this.scene.addChild(this.messageBox);
        this.scene.addChild(this.skipSprite);
        this.skipSprite.setVisible(false);
        bindSkipListeners();
        // The whole tutorial stays disabled until startIntro enables it.
        this.scene.setEnabled(false);
        // The only place tick is hooked up, so trigger checks never run without initSteps.
        this.scene.addUpdatable(new Updatable() {

            public void update() {
                tick();
            }
        });
    }

    /**
     * Starts trigger checking and locks the main panel's buttons, but only after startIntro has
     * enabled the scene and while the tutorial is still unmarked.
     */
    public void completeIntro() {
        if (!PlayerProfile.isTutorialShown && this.scene.isEnabled()) {
            this.setState(1);
            UiManager.getInstance().mainPanel.disableButtons();
        }
    }

    /**
     * Enables the tutorial scene and tries hint 1, which appears only if currentStep's id is 1.
     */
    public void startIntro() {
        if (!PlayerProfile.isTutorialShown) {
            DebugLog.logDefault("isFinish 5" + PlayerProfile.isTutorialShown);
            this.scene.setEnabled(true);
            this.showHint(1);
        }
    }

    /**
     * Only state 1 does anything; in states 0 and 2 the triggers stay idle.
     */
    public void tick() {
        switch (this.state) {
            case 1: {
                this.checkTriggers();
                break;
            }
        }
    }

    public void setState(final int state) {
        this.state = state;
    }

    /**
     * An evaluation runs only when idleTicks exceeds 25; it then restarts from 0, so evaluations
     * come about 26 calls apart. The flag b lets at most one hint fire per evaluation, tried in
     * the order 10, 12, 13, 15. Hint 10 fires at the first evaluation and hint 12 once tickCount
     * is 5 or more. Hint 13 needs an enemy stage and a weapon level of at least 3, or at least 1
     * once tickCount passes 8. Hint 15 fires from tickCount 10 on, at an evaluation no earlier
     * hint used.
     */
    public void checkTriggers() {
        if (this.idleTicks > 25) {
            this.idleTicks = 0;
            boolean b = true;
            if (!this.shownStart && this.tickCount >= 0) {
                this.shownStart = true;
                this.jumpToHint(10);
                b = false;
            }
            if (!this.shownHint12 && b && this.tickCount > 4 && b) {
                this.shownHint12 = true;
                this.jumpToHint(12);
                b = false;
            }
            if (!this.shownHint13 && GameManager.sceneHolder.hud.enemyGroup.stage != null) {
                final int level = PlayerProfile.weaponLevel;
                if ((level >= 3 || (level >= 1 && this.tickCount > 8)) && b) {
                    this.jumpToHint(13);
                    this.shownHint13 = true;
                    b = false;
                }
            }
            if (!this.shownHint15 && this.tickCount >= 10 && b) {
                this.jumpToHint(15);
                this.shownHint15 = true;
            }
            ++this.tickCount;
        }
        ++this.idleTicks;
    }

    /**
     * True only while the tutorial is unmarked and currentStep carries the given id.
     */
    public boolean isActiveStep(final int i) {
        boolean b = false;
        if (!PlayerProfile.isTutorialShown && this.currentStep != null) {
            if (this.currentStep.stepId == i) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Starts the current step, moves the skip button to the corner its hintPosition names and
     * shows the step in the message box; a mismatched id does nothing.
     */
    public void showHint(final int stepId) {
        if (!PlayerProfile.isTutorialShown && this.currentStep != null && this.currentStep.stepId == stepId) {
            DebugLog.logDefault("show hint>> " + stepId);
            this.currentStep.start();
            this.positionSkip(this.currentStep.hintPosition);
            this.messageBox.show(this.currentStep);
        }
    }

    /**
     * Switches currentStep to the step mapped to hint n, then shows it if that step's id equals n.
     * Numbers with no case leave currentStep unchanged, so they only show a hint if the current
     * step already has that id. currentStep is replaced even after the tutorial is marked shown.
     */
    public void jumpToHint(final int n) {

        switch (n) {
            case 15: {
                this.currentStep = this.sixteenthStep;
                break;
            }
            case 16: {
                this.currentStep = this.seventeenthStep;
                break;
            }
            case 18: {
                this.currentStep = this.eighteenthStep;
                break;
            }
            case 12: {
                this.currentStep = this.fourteenthStep;
                break;
            }
            case 11: {
                this.currentStep = this.thirteenthStep;
                break;
            }
            case 13: {
                this.currentStep = this.fifteenthStep;
                break;
            }
            case 10: {
                this.currentStep = this.twelfthStep;
                break;
            }
        }
        this.showHint(n);
    }

    /**
     * Maps 0 to top-left, 1 to top-right, 2 to bottom-left and 3 to bottom-right; any other value
     * leaves the button where it was.
     */
    public void positionSkip(final int n) {
        switch (n) {
            case 1: {
                this.skipSprite.setTopRight(814f, 440f);
                break;
            }
            case 2: {
                this.skipSprite.setBottomLeft(40f, 40f);
                break;
            }
            case 0: {
                this.skipSprite.setTopLeft(40f, 440f);
                break;
            }
            case 3: {
                this.skipSprite.setBottomRight(814f, 40f);
                break;
            }
        }
    }

    /**
     * Pressing reloads the skip texture. Touching finishes whichever step is current and ends the
     * whole tutorial.
     */
    public void bindSkipListeners() {
        this.skipSprite.setPressListener(new TouchPressListener() {

            public void onPress(final float n, final float n2) {
                TutorialManager.this.skipSprite.setElement(TextureLoader.load("skip"));
            }
        });
        this.skipSprite.setTouchListener(new TouchListener() {

            public void onTouch(final float n, final float n2) {
                if (TutorialManager.this.currentStep != null) {
                    TutorialManager.this.currentStep.finishStep();
                }
                TutorialManager.this.endTutorial();
            }
        });
    }

    /**
     * Hides the current step without advancing; currentStep stays the same, so a later showHint
     * with that id can bring it back.
     */
    public void hideHint(final int i) {
        if (!PlayerProfile.isTutorialShown && this.currentStep != null) {
            if (this.currentStep.stepId == i) {
                this.messageBox.refresh();
                this.currentStep.stop();
            }
        }
    }

    /**
     * Marks the tutorial shown, which stops the guarded methods, restores the main panel's
     * buttons, records completion in GameState and lets restoreState show the mission panel.
     */
    public void endTutorial() {
        this.scene.setEnabled(false);
        PlayerProfile.isTutorialShown = true;
        UiManager.getInstance().mainPanel.enableButtons();
        GameState.markTutorialFinished();

        this.finished = true;
        this.restoreState();
    }

    /**
     * With difficulty 1000 or 2000 the panel is not shown and finished stays true, so a later call
     * can still show it.
     */
    public void restoreState() {
        if (this.finished && GameState.difficulty != 1000 && GameState.difficulty != 2000) {
            GameManager.menuScene.missionPanel.show();
            this.finished = false;
        }
    }

    /**
     * Acts only when id n matches the current step. Finishing a step with showHint resumes trigger
     * checks (state 1), and reaching step 18 ends the tutorial. Moving to a successor with
     * showHint then sets state 2, overriding the 1 just set. Returns true only when currentStep
     * moved to a successor. A missing successor clears currentStep and returns false, as do a
     * mismatch and a finished tutorial.
     */
    public boolean advanceStep(final int n) {
        boolean b = true;
        if (!PlayerProfile.isTutorialShown && this.currentStep != null) {
            if (this.currentStep.stepId == n) {
                this.messageBox.refresh();
                this.currentStep.finishStep();
                if (this.currentStep.showHint) {
                    this.setState(1);
                }
                // Checked before moving on, so endTutorial runs for step 18 whether or not it has
                // a successor.
                if (this.currentStep.stepId == 18) {
                    this.endTutorial();
                }
                if (this.currentStep.nextStep != null) {
                    this.currentStep = this.currentStep.nextStep;
                    if (this.currentStep.showHint) {
                        this.setState(2);
                    }
                } else {
                    b = false;
                    this.currentStep = null;
                }
            } else {
                b = false;
            }
        } else {
            b = false;
        }
        return b;
    }
}
