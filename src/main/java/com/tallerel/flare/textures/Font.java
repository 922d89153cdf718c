/*
 * Builds one texture per glyph from a grid sprite sheet and draws strings by stepping a position
 * one scale width per character. Grid cells are read row by row and paired with the glyphs string
 * in order, so the sheet must follow that order; extra cells are ignored.
 */
package com.tallerel.flare.textures;

import com.tallerel.flare.graphics.Graphics;
import com.tallerel.flare.util.Color;

import java.util.HashMap;
import java.util.Map;

import org.joml.Vector2f;

public class Font {

    private String glyphs = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ.,!?:;+-`=/%()[]_'#*^&~| ";
    private Map<Character, Texture> charTextures;
    private SpriteSheet sheet;
    
    private int charSize;
    private int padding;
    
    public Font(SpriteSheet sheet, int charSize, int padding) {
        this.charSize = charSize;
        this.padding = padding;
        this.sheet = sheet;
        
        charTextures = new HashMap<>();
        
        createTextures();
    }
    
    private void createTextures() {
        // Each cell spans charSize plus padding on both sides. With charSize 8 and padding 1, a
        // 100-pixel-wide sheet holds 10 cells per row.
        int height = sheet.getHeight() / (charSize + padding * 2);
        int width = sheet.getWidth()/ (charSize + padding * 2);
        
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                if(i * width + j < glyphs.length())
                    charTextures.put(glyphs.charAt(i * width + j), new Texture(sheet.crop(new Vector2f(j * (charSize + padding * 2), i * (charSize + padding * 2)), new Vector2f(charSize + padding, charSize + padding))));
            }
        }
    }
    
    public void createMessage(Graphics g, String msg, Vector2f position, Vector2f scale, Color color, int alignment) {
        // A copy, so the caller's vector is not moved by this call.
        Vector2f currentPos = new Vector2f(position);
        
        float length = msg.length() * scale.x;
        
        if(alignment == g.FONT_CENTER) {
            // Centering shifts left by half the string width plus 3/8 of a character. For example,
            // 4 characters at scale.x 16 give 32 + 6 = 38.
            currentPos.x -= length / 2f + scale.x * 3f / 8f;
        }else if(alignment == g.FONT_RIGHT) {
            currentPos.x -= length + scale.x / 2f;
        }
        
        // Characters not in glyphs have no texture and are skipped, leaving a gap.
        msg = msg.toUpperCase();
        
        for(int i = 0; i < msg.length(); i++) {
            // The step comes before drawing, so the first glyph lands one scale.x to the right of
            // the start.
            currentPos.add(new Vector2f(scale.x, 0));
            Texture glyph = charTextures.get(msg.charAt(i));
            if(glyph != null)
                g.drawImage(glyph, currentPos, scale, new Vector2f(0, 0), color);
        }
    }
}
