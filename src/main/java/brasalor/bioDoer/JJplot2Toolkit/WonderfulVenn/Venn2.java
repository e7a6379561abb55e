package brasalor.bioDoer.JJplot2Toolkit.WonderfulVenn;

/** Only its class is used, as a logger name. */
public class Venn2 {
}
