package ai.dordevik.anurasdk.output.platform;

public abstract class Placeholder {
}
