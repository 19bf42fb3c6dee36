import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;
import java.io.File;

/**
 * greenDAO schema, run by the build with the output folder as argument. Entities are hand-written
 * (setSkipGeneration), so only the DAOs, DaoMaster and DaoSession are generated.
 */
public class DaoGeneratorMain {
    public static void main(String[] args) throws Exception {
        // DaoGenerator refuses to write into a directory that does not exist.
        new File(args[0]).mkdirs();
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
        new DaoGenerator().generateAll(schema, args[0]);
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
