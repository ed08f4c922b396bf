/*
 * Builds the ObjectBox model for DownloadInfo and wraps it in a store builder. builder()
 * serialises the model with getModel, then registers DownloadInfo_ so the store can reach the
 * entity's cursor factory and properties. The returned builder still has to be built into a store.
 */
package com.peldetec.videomodule.download.db;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyType;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(DownloadInfo_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Entity and property ids each pair a small number with a long unique id. The small
        // numbers are read from DownloadInfo_, so they stay the same as the ones the cursor writes
        // with.
        modelBuilder.lastEntityId(1, 6484000356821408626L);
        // The zeros here match a model that declares no indexes and no relations.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

// DownloadInfo
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity(DownloadInfo_.__ENTITY_NAME);
        // lastPropertyId is 17 with the same long id as marqueeData, the highest property id
        // declared below.
        entityBuilder.id(DownloadInfo_.__ENTITY_ID, 6484000356821408626L).lastPropertyId(17, 6059759923372244752L);
        entityBuilder.flags(1);
        // The Long id property is the entity key, and its flags differ from the plain int and long
        // fields, which use 4.
        entityBuilder.property("id", PropertyType.Long).id(DownloadInfo_.id.id, 7254497178805797700L).flags(5);

        entityBuilder.property("videoId", PropertyType.String).id(DownloadInfo_.videoId.id, 7658417257659925267L);
        entityBuilder.property("title", PropertyType.String).id(DownloadInfo_.title.id, 1679102772441683830L);
        entityBuilder.property("format", PropertyType.String).id(DownloadInfo_.format.id, 1985683750509933976L);
        entityBuilder.property("downloadMode", PropertyType.Int).id(DownloadInfo_.downloadMode.id, 8209728921230363964L)
                .flags(4);
        entityBuilder.property("videoCover", PropertyType.String).id(DownloadInfo_.videoCover.id, 7047640025921071249L);
        entityBuilder.property("start", PropertyType.Long).id(DownloadInfo_.start.id, 8498268912947814495L).flags(4);
        entityBuilder.property("end", PropertyType.Long).id(DownloadInfo_.end.id, 2788249954186595935L).flags(4);

        entityBuilder.property("status", PropertyType.Int).id(DownloadInfo_.status.id, 6492600540354498187L).flags(4);
        entityBuilder.property("createTime", PropertyType.Date).id(DownloadInfo_.createTime.id, 6689913844202578841L);
        entityBuilder.property("definition", PropertyType.Int).id(DownloadInfo_.definition.id, 1286005191738359725L)
                .flags(4);
        entityBuilder.property("firstSubtitleStatus", PropertyType.Int).id(DownloadInfo_.firstSubtitleStatus.id, 8957323072342461885L).flags(4);
        entityBuilder.property("secondSubtitleStatus", PropertyType.Int).id(DownloadInfo_.secondSubtitleStatus.id, 3750627613975152337L).flags(4);
        entityBuilder.property("subtitleNum", PropertyType.Int).id(DownloadInfo_.subtitleNum.id, 5191149543410778207L).flags(4);
        entityBuilder.property("logoPath", PropertyType.String).id(DownloadInfo_.logoPath.id, 3233914602982250415L);
        entityBuilder.property("subtitleModel", PropertyType.Int).id(DownloadInfo_.subtitleModel.id, 6631099983006635190L).flags(4);
        entityBuilder.property("marqueeData", PropertyType.String).id(DownloadInfo_.marqueeData.id, 6059759923372244752L);
        // Closes this entity before build, which returns the model as the byte array passed to the
        // BoxStoreBuilder constructor.
        entityBuilder.entityDone();

        return modelBuilder.build();
    }
}
