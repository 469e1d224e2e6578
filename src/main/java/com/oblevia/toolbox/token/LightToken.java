/*
 * A token position, as line and column, plus its text image.
 */
package com.oblevia.toolbox.token;

public interface LightToken {

    public int getLine();

    public int getColumn();

    public String getImage();

}
