// Stand-in for ML Kit's com.google.mlkit.vision.text.Text (not served by any registry): the lines
// and elements of recognised text.
package com.google.mlkit.vision.text;

import java.util.List;

public class Text {
    private final List<Line> lines;

    public Text(List<Line> lines) {
        this.lines = lines;
    }

    public List<Line> getLines() {
        return lines;
    }

    public static class Line {
        private final List<Element> elements;

        public Line(List<Element> elements) {
            this.elements = elements;
        }

        public List<Element> getElements() {
            return elements;
        }
    }

    public static class Element {
        private final String text;

        public Element(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
