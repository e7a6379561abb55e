/*
 * Holds one PATHWAY item of a KEGG entry. GeneEntryReader fills the map id and the description,
 * and the gene-list writers print them joined as "mapId:mapDef".
 */
package brasalor.bioDoer.Kegg;

class Pathway {
    String mapId;
    String mapDef;

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getMapDef() {
        return mapDef;
    }

    public void setMapDef(String mapDef) {
        this.mapDef = mapDef;
    }

    @Override
    public String toString() {
        return "Pathway{" +
                "mapId=" + mapId +
                ", mapDef=" + mapDef +
                '}';
    }
}
