/*
 * Plays a sound through the engine host each time execute runs, with no condition, gate or delay.
 * parse requires a source attribute, prefixes it with the engine's resource path and preloads it.
 * It then reads optional volume, loop and reset values, which execute passes unchanged to
 * playSound.
 */
package com.zk.adengine.lk_command;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.SceneEngine;

import org.xmlpull.v1.XmlPullParser;

public class SoundCommand extends Command {

    private String resource;
    /**
     * These defaults apply whenever the matching attribute is absent: volume 1, no looping and no
     * reset.
     */
    private float volume = 1;
    private boolean loop = false;
    private boolean reset = false;

    public SoundCommand(SceneEngine engine) {
        super(engine);
    }

    @Override
    public void execute() {
        engine.engineHost.playSound(resource, volume, loop, reset);
    }

    @Override
    public boolean parse(XmlPullParser parser, String tagName) {
        String name = decrypt_string.decrypt(new int[]{58969, 42, 54, 44, 55, 61});
        try {
            resource = parser.getAttributeValue(null, name);
            // A missing source makes parse return false, so EventBinding drops this command.
            if (resource == null) return false;
            // The prefix is joined by plain concatenation, so it must already end with any
            // separator the path needs. Storing the joined path gives preload and play the same
            // string.
            resource = engine.resourcePath + resource;
            // preload the sound before it is played
            engine.engineHost.preloadSound(resource);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        name = decrypt_string.decrypt(new int[]{53729, 151, 142, 141, 148, 140, 132});
        try {
            String item = parser.getAttributeValue(null, name);
            // Float.parseFloat throws on non-numeric text, which fails the parse even though the
            // sound was already preloaded.
            if (item != null)
                volume = Float.parseFloat(item);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        name = decrypt_string.decrypt(new int[]{52716, 128, 131, 131, 156});
        try {
            String item = parser.getAttributeValue(null, name);
            // Boolean.parseBoolean never throws: only a case-insensitive "true" gives true, and
            // any other text gives false.
            if (item != null)
                loop = Boolean.parseBoolean(item);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        name = decrypt_string.decrypt(new int[]{31356, 23, 25, 25, 12, 63, 9, 14});
        try {
            String item = parser.getAttributeValue(null, name);
            if (item != null)
                reset = Boolean.parseBoolean(item);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

}
