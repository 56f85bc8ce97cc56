/*
 * Lays out a block of tutorial text as wrapped rows of text labels over a translucent black
 * backdrop, all held in one scene component. The constructor calls wrapText, which keeps asking
 * findBreak for the length of the next line and cuts that many chars off the front of the given
 * buffer. findBreak runs a small state machine kept in the state field. It uses measureWidth and
 * charWidth to sum per-glyph widths from GameState.glyphWidths, and isBreakChar to accept a wrap
 * point. The constructor then creates one label per line, stepping down from the top, and
 * stretches the backdrop to cover them all.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.resource.SpriteManager.TextureLoader;
import com.solbelor.strikeforce2.util.DebugAssert;

import java.util.ArrayList;

public class TutorialDialog {
    /**
     * Holds findBreak's state between loop passes; findBreak resets it to 3 on every call, so its
     * value outside that method carries no meaning.
     */
    int state;
    public int x;
    public int top;
    public int width;
    /**
     * Result of wrapText; it may be empty, in which case lineCount is still 1 and a single blank
     * label is shown.
     */
    public String[] wrappedLines;
    public int lineCount;
    /**
     * Scratch list reused by wrapText and cleared at the start of each call, so it only ever holds
     * the most recent split.
     */
    public ArrayList<String> lines;
    public Component scene;
    public SingleFrameSprite title;
    public TextLabel[] lineSprites;
    public int paddingLeft;
    public int lineHeight;
    /**
     * Y of the bottom of the last placed row; it starts at the flipped top, drops by one line
     * height per row and finally sizes the backdrop.
     */
    int currentY;

    public TutorialDialog(final StringBuffer text, final int width, final int x, final int top, final int lineHeight) {

        this.paddingLeft = 10;
        // Rows are offset by this field value of 25, while currentY is stepped and the backdrop
        // sized by the constructor's lineHeight argument, because the unqualified name refers to
        // the parameter.
        this.lineHeight = 25;
        this.state = 3;
        this.lines = new ArrayList<String>();
        this.width = width;
        this.x = x;
        // Flips the given top against 480 so that rows further down get smaller y values; for
        // example, top 100 becomes 380.
        this.top = 480 - top;
        // wrapText deletes each line from the caller's buffer as it takes it, so text is empty
        // once this returns.
        this.wrappedLines = this.wrapText(text);
        // Keeps at least one label, so empty text still yields a one-row backdrop.
        if (this.wrappedLines.length > 0) {
            this.lineCount = this.wrappedLines.length;
        } else {
            this.lineCount = 1;
        }
        this.scene = new Component();
        this.title = new SingleFrameSprite(TextureLoader.load("tuto"));
        this.scene.addChild(this.title);
        this.lineSprites = new TextLabel[this.lineCount];
        this.currentY = this.top;
        for (int i = 0; i < this.lineCount; ++i) {
            // Every line gets a label built from the same glyph texture list and the same
            // character string.
            this.lineSprites[i] = new TextLabel(
                    TextureLoader.load("tutorial_en_0", "tutorial_en_1", "tutorial_en_2", "tutorial_en_3", "tutorial_en_4", "tutorial_en_5", "tutorial_en_6", "tutorial_en_7", "tutorial_en_8", "tutorial_en_9", "tutorial_en_10", "tutorial_en_11",
                            "tutorial_en_12", "tutorial_en_13", "tutorial_en_14", "tutorial_en_15", "tutorial_en_16", "tutorial_en_17", "tutorial_en_18", "tutorial_en_19", "tutorial_en_20", "tutorial_en_21", "tutorial_en_22", "tutorial_en_23",
                            "tutorial_en_24", "tutorial_en_25", "tutorial_en_26", "tutorial_en_27", "tutorial_en_28", "tutorial_en_29", "tutorial_en_30", "tutorial_en_31", "tutorial_en_32", "tutorial_en_33", "tutorial_en_34", "tutorial_en_35",
                            "tutorial_en_36", "tutorial_en_37", "tutorial_en_38", "tutorial_en_39", "tutorial_en_40", "tutorial_en_41", "tutorial_en_42", "tutorial_en_43", "tutorial_en_44", "tutorial_en_45", "tutorial_en_46", "tutorial_en_47",
                            "tutorial_en_48", "tutorial_en_49", "tutorial_en_50", "tutorial_en_51", "tutorial_en_52", "tutorial_en_53", "tutorial_en_54", "tutorial_en_55", "tutorial_en_56", "tutorial_en_57", "tutorial_en_58", "tutorial_cn_0",
                            "tutorial_cn_1", "tutorial_cn_2", "tutorial_cn_3", "tutorial_cn_4", "tutorial_cn_5", "tutorial_cn_6", "tutorial_cn_7", "tutorial_cn_8", "tutorial_cn_9", "tutorial_cn_10", "tutorial_cn_11", "tutorial_cn_12", "tutorial_cn_13",
                            "tutorial_cn_14", "tutorial_cn_15", "tutorial_cn_16", "tutorial_cn_17", "tutorial_cn_18", "tutorial_cn_19", "tutorial_cn_20", "tutorial_cn_21", "tutorial_cn_22", "tutorial_cn_23", "tutorial_cn_24", "tutorial_cn_25",
                            "tutorial_cn_26", "tutorial_cn_27", "tutorial_cn_28", "tutorial_cn_29", "tutorial_cn_30", "tutorial_cn_31", "tutorial_cn_32", "tutorial_cn_33", "tutorial_cn_34", "tutorial_cn_35", "tutorial_cn_36", "tutorial_cn_37",
                            "tutorial_cn_38", "tutorial_cn_39", "tutorial_cn_40", "tutorial_cn_41", "tutorial_cn_42", "tutorial_cn_43", "tutorial_cn_44", "tutorial_cn_45", "tutorial_cn_46", "tutorial_cn_47", "tutorial_cn_48", "tutorial_cn_49",
                            "tutorial_cn_50", "tutorial_cn_51", "tutorial_cn_52", "tutorial_cn_53", "tutorial_cn_54", "tutorial_cn_55", "tutorial_cn_56", "tutorial_cn_57", "tutorial_cn_58", "tutorial_cn_59", "tutorial_cn_60", "tutorial_cn_61",
                            "tutorial_cn_62", "tutorial_cn_63", "tutorial_cn_64", "tutorial_cn_65", "tutorial_cn_66", "tutorial_cn_67", "tutorial_cn_68", "tutorial_cn_69", "tutorial_cn_70", "tutorial_cn_71", "tutorial_cn_72", "tutorial_cn_73",
                            "tutorial_cn_74", "tutorial_cn_75", "tutorial_cn_76", "tutorial_cn_77", "tutorial_cn_78", "tutorial_cn_79", "tutorial_cn_80", "tutorial_cn_81", "tutorial_cn_82", "tutorial_cn_83", "tutorial_cn_84", "tutorial_cn_85",
                            "tutorial_cn_86", "tutorial_cn_87", "tutorial_cn_88", "tutorial_cn_89", "tutorial_cn_90", "tutorial_cn_91", "tutorial_cn_92", "tutorial_cn_93", "tutorial_cn_94", "tutorial_cn_95", "tutorial_cn_96", "tutorial_cn_97",
                            "tutorial_cn_98", "tutorial_cn_99", "tutorial_cn_100", "tutorial_cn_101", "tutorial_cn_102", "tutorial_cn_103", "tutorial_cn_104", "tutorial_cn_105", "tutorial_cn_106", "tutorial_cn_107", "tutorial_cn_108",
                            "tutorial_cn_109", "tutorial_cn_110", "tutorial_cn_111", "tutorial_cn_112", "tutorial_cn_113", "tutorial_cn_114", "tutorial_cn_115", "tutorial_cn_116", "tutorial_cn_117", "tutorial_cn_118", "tutorial_cn_119",
                            "tutorial_cn_120", "tutorial_cn_121", "tutorial_cn_122", "tutorial_cn_123", "tutorial_cn_124", "tutorial_cn_125", "tutorial_cn_126", "tutorial_cn_127", "tutorial_cn_128", "tutorial_num_0", "tutorial_num_1",
                            "tutorial_num_2", "tutorial_num_3", "tutorial_num_4", "tutorial_num_5", "tutorial_num_6", "tutorial_num_7", "tutorial_num_8", "tutorial_num_9"),

                    "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ,'-_. !\u4ef6\u6b66\u5927\u6b64\u6597\u5de6\u57df\u5e55\u4f60\uff0c\u4efb\u4e70\u8f70\u4f7f\u4ee5\u6362\u7784\u5305\u547c\u7528\u67aa\u56de\u5f53\u5939\u5907\u9009\u52a8\u5904\u5668\u533a\u52a1\u5916\u652f\u8fdb\u5230\u7ea2\u9762\u5c4f\u7ea7\u62d6\u4e3a\u51fb\u51fa\u8be5\u4eba\u5427\u53d7\u5f00\u66f4\u88c5\u5347\u654c\u5165\u70b9\u70b8\u5b50\u4e2d\u8840\u4e24\u63a5\u59cb\u628a\u3002\u65f6\u73b0\u8d2d\u5f39\u914d\u53ef\u6ce2\u4e0b\u754c\u53eb\u4e00\u5c04\u6218\u51c6\u6e38\u5f0f\u5207\u6a21\u8c03\u7075\u654f\u6761\u6682\u620f\u6574\u5ea6\u505c\u7684\u6c14\u6599\u903c\u519b\u8fd9\u9886\u52b1\u7c7b\u52cb\u53d6\u67e5\u53ca\u5e01\u548c\u5956\u65e5\u8bd5\u9053\u83b7\u5b8c\u662f\u68c0\u725b\u6bcf\u624b\u7ae0\u5177\u5f97\u5408\u91d1\u5404\u7eff\u6750\u5728\u6210\u8d39\u7bb1\u514d0123456789");
            this.scene.addChild(this.lineSprites[i]);
            this.lineSprites[i].setAlignment(1);
            // Row i sits one field line height below currentY, indented by paddingLeft from x.
            this.lineSprites[i].setPosition(this.x + this.paddingLeft, this.currentY - this.lineHeight);
            this.currentY -= lineHeight;
            if (this.wrappedLines.length > 0) {
                this.lineSprites[i].setText(this.wrappedLines[i]);
            } else {
                this.lineSprites[i].setText(" ");
            }
        }
        // After n rows currentY is top minus n times lineHeight, so height is (n + 1) *
        // lineHeight; for example, 3 rows at 30 give 120, one row more than the text uses.
        final float height = this.top - this.currentY + lineHeight;
        // Stretches the texture to width + 13 by height, whatever the texture's own size is.
        this.title.setScale((width + 13) / this.title.getWidth(), height / this.title.getHeight());
        // Black at 0.6 alpha turns the sprite into a translucent panel behind the text.
        this.title.setColor(0.0f, 0.0f, 0.0f, 0.6f);
        this.title.setTopLeft(x, this.top);
    }

    /**
     * Splits text into lines of at most width, except where findBreak falls back to a fixed
     * length. Each pass starts findBreak from the previous line's length: a 12-char first line
     * makes 12 the next starting guess, and if fewer chars remain than that guess, the whole
     * remainder becomes the last line. The returned array is filled from lines and is empty for
     * empty input.
     */
    public String[] wrapText(final StringBuffer text) {
        this.lines.clear();
        int i = 1;
        while (text.length() >= 1) {
            i = this.findBreak(i, text.length(), text);
            this.lines.add(text.substring(0, i));
            text.delete(0, i);
        }
        final int size = this.lines.size();
        String[] array;
        if (size > 0) {
            array = new String[size];
            for (int j = 0; j < size; ++j) {
                array[j] = this.lines.get(j);
            }
        } else {
            array = new String[0];
        }
        return array;
    }

    /**
     * Returns how many leading chars of text go on the next line. A start that already overflows
     * goes straight to stepping back. Otherwise the line grows one char at a time until the prefix
     * reaches width, then steps back until the prefix fits and a break char sits next to the cut.
     * Example with effects on, every glyph at the default 20, width 100 and "hello world": the
     * prefix grows to 5 chars (100, not below width), so 4 is remembered. Stepping back finds no
     * break around "hell" and falls under 4 chars, so 4 is returned.
     */
    public int findBreak(int selStart, final int length, final StringBuffer text) {
        this.state = 3;
        if (selStart <= length) {
            int selStart2;
            // Measures chars 0 through selStart - 1, the first selStart chars; a total equal to
            // width already counts as too wide.
            if (this.measureWidth(text, 0, selStart - 1) >= this.width) {
                this.state = 1;
                selStart2 = selStart;
            } else {
                this.state = 3;
                selStart2 = selStart;
            }
            // state 3 grows the line while it fits, state 1 steps back to a break character, state 4 is done
            while (this.state != 4) {
                switch (this.state) {
                    case 3: {
                        if (selStart2 + 1 <= length) {
                            ++selStart2;
                            if (this.measureWidth(text, 0, selStart2 - 1) >= this.width) {
                                // Remembers the last length that fitted; it is the result if
                                // stepping back never finds a break.
                                selStart = selStart2 - 1;
                                this.state = 1;
                            }
                            continue;
                        } else {
                            this.state = 4;
                            continue;
                        }
                    }
                    case 1: {
                        --selStart2;
                        final float measureWidth = this.measureWidth(text, 0, selStart2 - 1);
                        // Stepping back never produces a line shorter than 4 chars; the remembered
                        // length is returned instead.
                        if (selStart2 < 4) {
                            this.state = 4;
                            selStart2 = selStart;
                            continue;
                        }
                        // The cut must fit, and the char just before it or just after it must be a
                        // break char, so a line may end on a space or the next one may begin with
                        // it.
                        if (measureWidth <= this.width && (this.isBreakChar(text.charAt(selStart2 - 1)) || this.isBreakChar(text.charAt(selStart2)))) {
                            this.state = 4;
                        }
                        continue;
                    }
                }
            }
            return selStart2;
        }
        // A starting guess beyond the remaining length makes the whole remainder the line, without
        // measuring it.
        return length;
    }

    /**
     * With GameState.effectsOn false every char counts as a break, so lines are cut at the widest
     * fitting length. Otherwise only spaces, periods, the ideographic full stop, and ASCII and
     * full-width commas and exclamation marks qualify.
     */
    public boolean isBreakChar(final char c) {
        return !GameState.effectsOn || c == ' ' || c == ',' || c == '.' || c == '\u3002' || c == '\uff0c' || c == '!' || c == '\uff01';
    }

    /**
     * Sums charWidth over chars i through n inclusive and truncates the total to int. If n is not
     * a valid index, it calls DebugAssert.fail and returns 0.
     */
    public int measureWidth(final StringBuffer s, int i, final int n) {
        float n2 = 0.0f;
        if (s == null || s.length() <= n) {
            DebugAssert.fail();
        } else {
            while (i <= n) {
                n2 += this.charWidth(s.charAt(i));
                ++i;
            }
        }
        return (int) n2;
    }

    /**
     * Looks the char up in GameState.glyphWidths and falls back to 20 for any char without an
     * entry.
     */
    public float charWidth(final Character c) {
        float intValue;
        if (GameState.glyphWidths.containsKey(c)) {
            intValue = GameState.glyphWidths.get(c);
        } else {
            intValue = 20;
        }
        return intValue;
    }
}
