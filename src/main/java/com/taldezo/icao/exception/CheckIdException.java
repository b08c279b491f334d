/*
 * Checked exception carrying a numeric code, a message and an optional description; getMessage
 * returns the stored message field rather than the text passed to Exception.
 */
package com.taldezo.icao.exception;

import com.taldezo.icao.CheckIdCore;
import androidx.annotation.Nullable;

public class CheckIdException extends Exception {
    private int code;
    private String message;
    private String description;

    public CheckIdException() {
        super("INTERNAL ERROR");
        code = 500;
    }

    public CheckIdException(int code, String message,String description) {
        super(message);
        this.message = message;
        this.code = code;
        this.description=description;
    }

    /**
     * Leaves description null, so getDescription returns null for exceptions built here.
     */
    public CheckIdException(int code, String message) {
        super(message);
        this.message = message;
        this.code = code;
    }

    /**
     * Chooses Vietnamese text when CheckIdCore.getLanguage() equals "vn" in any letter case, such
     * as "VN", and English otherwise; the code is always 5000.
     */
    public static CheckIdException connectionError() {
        String message;

        if (CheckIdCore.getLanguage().equalsIgnoreCase("vn")) {
            message = "LỖI KẾT NỐI";
        } else {
            message = "CONNECTION ERROR";
        }
        return new CheckIdException(5000, message);
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public @Nullable
    String getMessage() {
        return message;
    }
}
