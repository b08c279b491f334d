// Stand-in for ML Kit's com.google.mlkit.vision.text.Text (not served by any registry): the lines
// and tokens of recognised text.
package com.google.mlkit.vision.text;

import java.util.List;

public class TextResult {
    private final List<Line> lines;

    public TextResult(List<Line> lines) {
        this.lines = lines;
    }

    public List<Line> getLines() {
        return lines;
    }

    public static class Line {
        private final List<Token> tokens;

        public Line(List<Token> tokens) {
            this.tokens = tokens;
        }

        public List<Token> getTokens() {
            return tokens;
        }
    }

    public static class Token {
        private final String text;

        public Token(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
