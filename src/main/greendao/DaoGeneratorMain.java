import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;
import java.io.File;

/**
 * greenDAO 2.1.0 schema. Run at build time (generate-sources) with Java 11+ single-file source launch:
 *   java -cp greendao-generator-2.1.0.jar:freemarker-2.3.23.jar src/main/greendao/DaoGeneratorMain.java OUT_DIR
 * Entities are hand-written (setSkipGeneration), so only the DAOs, DaoMaster and DaoSession are generated.
 */
public class DaoGeneratorMain {
    public static void main(String[] args) throws Exception {
        File out = new File(args[0]);
        // DaoGenerator refuses to write into a directory that does not exist.
        if (!out.isDirectory() && !out.mkdirs()) {
            throw new IllegalStateException("cannot create " + out);
        }
        Schema schema = new Schema(1, "com.dratarel.cityguide.models");
        // Each property is "Type name"; the order is the order of the entity's constructor.
        entity(schema, "Category", "Long categoryId", "Long referenceCategoryId", "String name", "String image");
        entity(schema, "Page", "Long categoryId", "String slug", "String title", "String content", "String image",
                "String externalImageUrl");
        entity(schema, "Track", "Long categoryId", "String name", "String image");
        entity(schema, "Poi", "Long categoryId", "Long trackId", "String name", "String description", "String image",
                "String externalImageUrl", "Double latitude", "Double longitude", "String address", "String phone");
        entity(schema, "Event", "String name", "String description", "String image", "String externalImageUrl",
                "Double latitude", "Double longitude", "Date startDate", "Date endDate", "Boolean isMessage");
        entity(schema, "Photo", "Long poiId", "String imageUrl", "String imageLocalPath");
        entity(schema, "PlannerEntry", "Long poiId");
        new DaoGenerator().generateAll(schema, out.getPath());
    }

    private static void entity(Schema schema, String name, String... properties) {
        Entity entity = schema.addEntity(name);
        entity.addIdProperty();
        entity.setSkipGeneration(true);
        for (String property : properties) {
            String[] typeAndName = property.split(" ");
            switch (typeAndName[0]) {
                case "Long": entity.addLongProperty(typeAndName[1]); break;
                case "Double": entity.addDoubleProperty(typeAndName[1]); break;
                case "Date": entity.addDateProperty(typeAndName[1]); break;
                case "Boolean": entity.addBooleanProperty(typeAndName[1]); break;
                default: entity.addStringProperty(typeAndName[1]);
            }
        }
    }
}
