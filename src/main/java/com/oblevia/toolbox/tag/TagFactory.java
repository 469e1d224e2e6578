/*
 * Two factories that create tags and folders, differing only in the volatile flag they set, which
 * marks created nodes as persistent or volatile.
 */
package com.oblevia.toolbox.tag;

public enum TagFactory {

    PERSISTENT_FACTORY {
        @Override
        public TagFolder create(String name) {
            TagFolder folder = new TagFolder(name);
            // Setting false also runs propagateNotVolatile, which here only clears this folder's
            // flag because it has no parent yet.
            folder.setVolatile(false);
            return folder;
        }

        @Override
        public Tag create(String type, String name) {
            Tag tag = new Tag(type, name);
            tag.setVolatile(false);
            return tag;
        }
    },

    VOLATILE_FACTORY {
        @Override
        public TagFolder create(String name) {
            TagFolder folder = new TagFolder(name);
            folder.setVolatile(true);
            return folder;
        }

        @Override
        public Tag create(String type, String name) {
            Tag tag = new Tag(type, name);
            tag.setVolatile(true);
            return tag;
        }
    };

    public abstract Tag create(String type, String name);

    public abstract TagFolder create(String name);
}
