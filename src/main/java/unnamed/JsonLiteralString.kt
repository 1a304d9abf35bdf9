package unnamed

/**
 * Constant holding a string value; its type is the module's built-in string type.
 */
public class JsonLiteralString(value: String) : ConstantValue<String>(value) {
    override fun toString(): String = "\"$value\""

    public override fun getType(module: AdConfigProvider): KotlinType2 = module.builtIns.stringType
}
