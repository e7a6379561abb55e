package PrinoNex;

/** The same option parser as {@link sybeLia.ArgsParser}, under the name SeqConverter imports. */
public class ArgsParser extends sybeLia.ArgsParser {
}
